/*
 * Holds two static flags shared by the whole process. volatile makes a change on one thread
 * visible to readers on others.
 */
package com.minovex.adsdk.common;

/**
 * Process-wide log and test-mode switches of the SDK.
 */
public class SdkDebugConfig {
    private static volatile boolean logEnabled;
    private static volatile boolean testMode;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isEnabled() {
        return logEnabled;
    }

    /**
     * isDebug and isEnabled both return the log flag.
     */
    public static boolean isDebug() {
        return logEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
