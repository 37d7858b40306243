package com.selravel.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selravel.home.model.DodInfo;

/**
 * Stands over a devotion card's image while it can't be loaded: shows the devotion's default
 * background instead.
 */
public class DodFallbackView extends AppCompatImageView {

    public DodFallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void showFallback(DodInfo info) {
        setImageResource(info.getErrorImg());
        setVisibility(VISIBLE);
    }
}
