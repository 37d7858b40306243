package com.selravel.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Dialog without title or frame: its content view draws the whole dialog. The window is as wide
 * as the screen and as tall as the content unless given other sizes. Each dialog says whether the
 * back key and a touch outside cancel it; a subclass may still change that after construction.
 */
public abstract class BaseDialog extends Dialog {

    /** The context the dialog was created with (the host activity, not the dialog's themed one). */
    protected Context mContext;
    protected Context context;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int layoutRes) {
        this(context, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseDialog(Context context, int layoutRes, int gravity) {
        this(context, layoutRes);
        setGravity(gravity);
    }

    /**
     * @param layoutRes content layout, or 0 when the subclass sets its content view itself
     */
    public BaseDialog(Context context, int layoutRes, int width, int height) {
        super(context);
        this.mContext = context;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor is made first: making it sizes a floating window to its content, which would
        // undo the size set here.
        window.getDecorView();
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        // Outside touch first: enabling it also makes the dialog cancelable.
        setCanceledOnTouchOutside(cancelableOnTouchOutside());
        setCancelable(cancelableByBack());
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
    }

    /**
     * As Dialog's, marked non-null: the dialogs find views of their own layouts.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** Called while the base constructor runs, before the subclass's fields are set. */
    protected abstract boolean cancelableByBack();

    /** Called while the base constructor runs, before the subclass's fields are set. */
    protected abstract boolean cancelableOnTouchOutside();
}
