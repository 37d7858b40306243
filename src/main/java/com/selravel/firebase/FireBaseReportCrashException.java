package com.selravel.firebase;

/**
 * A caught error handed to LogUtils.report with a message saying where it came from.
 */
public class FireBaseReportCrashException extends RuntimeException {
    public FireBaseReportCrashException(String message, Throwable cause) {
        super(message, cause);
    }
}
