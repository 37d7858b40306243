package com.selravel.utils;

// Logging is disabled; both methods are no-ops.
public class LogUtil {
    /**
     * Messages are discarded; nothing here is logged.
     */
    public static void logDebug(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
