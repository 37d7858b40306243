/*
 * A horizontal row built in code: a text that takes all spare width, then a radio image at the
 * end, with 16dp padding on every side. setSelect keeps the view's selected state and the radio
 * image in step.
 */
package com.selravel.notification.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * One row of the sound picker: the sound's name and a radio mark that shows the selection.
 */
public class SoundItemView extends LinearLayout {
    private final TextView titleView;
    private final ImageView markView;

    public SoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels for this screen; for example, 32 px at density 2.0. The cast
        // truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        markView = new ImageView(context);
        addView(markView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts unselected, so the mark has an image from the first draw.
        setSelect(false);
    }

    public void setTitle(@StringRes int titleRes) {
        titleView.setText(titleRes);
    }

    public void setSelect(boolean select) {
        setSelected(select);
        markView.setImageResource(select ? android.R.drawable.radiobutton_on_background
                : android.R.drawable.radiobutton_off_background);
    }
}
