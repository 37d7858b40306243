/*
 * A centered dialog built from the loading layout, holding a spinning loading view and a title
 * line. Showing it starts the spin and dismissing it stops the spin.
 */
package com.selravel.lock.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.selravel.activity.widget.BaseDialog;

import kjv.bible.tik.en.R;

public class LoadingDialog extends BaseDialog {
    private CircleLoadingView circleLoading;
    private TextView titleView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.layout.dialog_loading, Gravity.CENTER);

        setCanceledOnTouchOutside(false);

        circleLoading = findViewById(R.id.clv_LoadingView);
        titleView = findViewById(R.id.dialog_title_tv);
    }

    /**
     * Takes a string resource id; the title view is looked up in the constructor, so this works
     * any time after construction.
     */
    public void setTitleRes(@StringRes int res) {
        titleView.setText(res);
    }

    @Override
    public boolean cancelableByBack() {
        return false;
    }

    @Override
    public boolean cancelableOnTouchOutside() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the self-reposting rotation loop, which would otherwise keep running on the
        // handler after the dialog is gone.
        circleLoading.stopRotation();
    }

    @Override
    public void show() {
        super.show();
        circleLoading.startRotation();
    }
    
}
