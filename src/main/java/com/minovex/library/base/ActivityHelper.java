package com.minovex.library.base;

import android.app.Activity;

import com.selravel.base.BaseActivity;

/**
 * Set-up shared by the app's screens.
 */
public class ActivityHelper {

    /**
     * Gives the screen the app's window: drawn under a transparent status bar.
     */
    public static void setup(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setupWindow(activity.getWindow());
        }
    }
}
