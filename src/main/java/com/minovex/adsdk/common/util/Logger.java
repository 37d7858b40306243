/*
 * Every logging method ends in android.util.Log at one level (verbose, debug, info, warn or
 * error), and each checks the enabled flag first. The many debug-style aliases (d, log,
 * logWithTag, logObject, print, debugValue) all forward to debug(tag, msg). Forms without a tag
 * use the "Logger" tag. Messages pass through String.valueOf, so a null message is logged as
 * "null" instead of throwing.
 */
package com.minovex.adsdk.common.util;

import android.util.Log;

/**
 * The one logger of the app and the ad SDK. Nothing is printed until logging is enabled
 * (setEnabled); the three "is" checks all answer that same switch.
 */
public class Logger {
    private static final String TAG = "Logger";

    /**
     * Volatile so that a change made by setEnabled on one thread is seen by logging calls on other
     * threads. As a static boolean it starts false, so logging is off until it is switched on.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void verbose(Object msg) {
        if (enabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        debug(msg);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void debug(Object msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debugValue(Object value) {
        debug(value);
    }

    public static void log(Object msg) {
        debug(msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logObject(Object obj) {
        debug(obj);
    }

    public static void print(Object msg) {
        debug(msg);
    }

    public static void info(Object msg) {
        info(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(Object msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        error(TAG, msg);
    }

    /** Extra messages after the first are joined to it, separated by spaces. */
    public static void e(String tag, Object... msgs) {
        // A single argument goes to error unchanged, so a lone Throwable keeps its stack trace.
        // With two or more arguments, each one is appended through StringBuilder.append(Object),
        // so a Throwable becomes its toString text. For example, e("Ads", "load", 3) logs "load
        // 3". With no arguments the result is an empty line.
        if (msgs.length == 1) {
            error(tag, msgs[0]);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object msg : msgs) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(msg);
            }
            // The StringBuilder itself is passed, and error turns it into text through
            // String.valueOf.
            error(tag, sb);
        }
    }

    public static void error(Object msg) {
        error(TAG, msg);
    }

    public static void error(String tag, Object msg) {
        if (enabled) {
            // A Throwable goes to the three-argument Log.e with an empty message, so the log shows
            // its full stack trace rather than just its toString.
            if (msg instanceof Throwable) {
                Log.e(tag, "", (Throwable) msg);
            } else {
                Log.e(tag, String.valueOf(msg));
            }
        }
    }
}
