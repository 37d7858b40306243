package com.selravel.utils;

import androidx.core.content.ContextCompat;

import com.selravel.base.App;

public class ColorUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.appContext, colorRes);
    }

    /** The color with its alpha replaced by alpha (0-255). */
    public static int withAlpha(int alpha, int color) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The overlay color drawn over the base color, as one opaque result when base is opaque. */
    public static int blend(int base, int overlay) {
        return androidx.core.graphics.ColorUtils.compositeColors(overlay, base);
    }
}
