/*
 * Converts design measurements into screen pixels and caches screen-derived values in static
 * fields. toPixels handles dp and sp through TypedValue, plus numeric unit codes that divide by
 * density or multiply by a width or height scale. Those scales compare the screen with a 720 x
 * 1280 reference at density 2. Each is computed once and then reused. The status bar height is
 * also resolved once from the system dimension, with a 24 dp fallback.
 */
package com.selravel.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.selravel.base.App;

public class DimenUtils {
    public static Float heightScale;
    public static int statusBarHeight;
    public static Float widthScale;

    /**
     * Codes 6 and 7 turn pixels back into dp and sp by dividing by density or scaled density.
     * Codes 8 and 10 scale a dp value by the height or width ratio before converting. Code 9
     * multiplies by the height ratio only. PT, IN, MM and unknown codes return 0.
     */
    private static float toPixels(Context context, int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            case TypedValue.COMPLEX_UNIT_PT:
            case TypedValue.COMPLEX_UNIT_IN:
            case TypedValue.COMPLEX_UNIT_MM:
            default:
                return 0.0f;
            case 6:
                return value / metrics.density;
            case 7:
                return value / metrics.scaledDensity;
            case 8:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getHeightScale(context), metrics);
            case 9:
                return value * getHeightScale(context);
            case 10:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getWidthScale(context), metrics);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return context == null ? 0 : (int) toPixels(context, TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return context == null ? 0 : (int) toPixels(context, TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Ratio of the screen width in dp to a 360 dp reference (720 px at density 2). Example: 1080
     * px at density 3 gives 2160 / 2160 = 1.0. The value is cached on the first call, so later
     * calls ignore their context.
     */
    public static float getWidthScale(Context context) {
        if (widthScale == null) {
            widthScale = Float.valueOf((((float) getScreenWidth(context)) * 2.0f) / (getDensity(context) * 720.0f));
        }
        return widthScale.floatValue();
    }

    /**
     * Same as getWidthScale, but against a 640 dp reference height (1280 px at density 2).
     */
    public static float getHeightScale(Context context) {
        if (heightScale == null) {
            heightScale = Float.valueOf((((float) getScreenHeight(context)) * 2.0f) / (getDensity(context) * 1280.0f));
        }
        return heightScale.floatValue();
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context == null ? 0.0f : context.getResources().getDisplayMetrics().density;
    }

    public static float getDimensionFromRes(int resId) {
        return App.context.getResources().getDimension(resId);
    }

    /**
     * A cached nonzero value is returned directly. Otherwise the platform status_bar_height
     * dimension is read. If that resource is missing or negative, 24 dp is used instead. The
     * result is stored for later calls.
     */
    public static int getStatusBarHeight(Context context) {
        int result = statusBarHeight;
        if (result != 0) {
            return result;
        }
        int statusBarIdentifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int fallbackHeight = dpToPx(context, 24.0f);
        LogUtil.logDebug("DimenUtils", "statusBarHeight1 = $height24");
        if (statusBarIdentifier <= 0) {
            statusBarHeight = fallbackHeight;
            return statusBarHeight;
        }
        int systemHeight = context.getResources().getDimensionPixelSize(statusBarIdentifier);
        LogUtil.logDebug("DimenUtils", "statusBarHeight1 = $statusBarHeight");
        if (systemHeight < 0) {
            systemHeight = fallbackHeight;
        }
        statusBarHeight = systemHeight;
        return statusBarHeight;
    }
}
