/*
 * Adds PendingIntent.FLAG_MUTABLE to the given flags on Android 12 (API 31) and newer, and returns
 * them unchanged on older versions.
 */
package com.selravel.base.compat;

import android.app.PendingIntent;
import android.os.Build;

public class PendingIntentFlags {
    public static int withMutableFlag(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | PendingIntent.FLAG_MUTABLE : flags;
    }
}
