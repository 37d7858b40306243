/*
 * Writes debug messages to the Android log under the tag "AbTest".
 */
package com.minovex.abtest.util;

import android.util.Log;

public class AbTestLog {
    private static final String TAG = "AbTest";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
