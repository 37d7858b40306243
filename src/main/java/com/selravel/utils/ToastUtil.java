/*
 * Shows toasts from either a string resource id or text, using the application context so callers
 * need no activity. Each method fixes its own duration, and the centered variants set
 * Gravity.CENTER with zero offsets. showShortRes and showShortResource behave identically.
 */
package com.selravel.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.selravel.base.App;

public class ToastUtil {
    public static void showLongText(CharSequence text) {
        Toast toast = Toast.makeText(App.appContext, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShortRes(int resId) {
        Toast toast = Toast.makeText(App.appContext, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShortResource(int resId) {
        Toast toast = Toast.makeText(App.appContext, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShortText(CharSequence text) {
        Toast toast = Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showCenteredShortRes(int resId) {
        Toast toast = Toast.makeText(App.appContext, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenteredShortText(CharSequence text) {
        Toast toast = Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
