package com.selravel.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selravel.home.model.VodInfo;

import app.core.home.helper.DeviceConfig;
import kjv.bible.tik.en.R;

/**
 * Stands over a verse card's image while it can't be loaded: shows the verse's default
 * background instead.
 */
public class VodFallbackView extends AppCompatImageView {

    public VodFallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void bind(VodInfo info) {
        setImageResource(DeviceConfig.IS_TABLET ? R.drawable.bg_vod_default_1 : R.drawable.bg_vod_default_2);
        setVisibility(VISIBLE);
    }
}
