package com.selravel.utils;

import android.util.Log;

/**
 * Errors caught by the app end here; each is written to the log with its stack trace.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void printException(Throwable e) {
        e.printStackTrace();
    }

    public static void report(Throwable e) {
        Log.e(TAG, "report", e);
    }
}
