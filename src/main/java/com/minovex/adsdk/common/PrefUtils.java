/*
 * Reads and writes strings in one private SharedPreferences file, looked up anew from the given
 * context on each call.
 */
package com.minovex.adsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the SDK's own preferences file.
 */
public class PrefUtils {
    private static final String PREFS_NAME = "minovex_adsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }
}
