package com.selravel.notification.receiver;

import android.os.Build;
import android.provider.Settings;

import com.selravel.base.App;

/**
 * Float push mode: with the overlay permission, a reminder also shows the float window and its
 * notification gets the picture layout.
 */
public class FloatPushHelper {

    public static boolean isFloatPushEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(App.context);
    }
}
