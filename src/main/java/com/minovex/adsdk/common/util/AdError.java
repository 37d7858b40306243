package com.minovex.adsdk.common.util;

/**
 * An ad error: a code and a message. The constants are the SDK's error kinds; withMessage gives a
 * copy of one with its own message.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "no fill");
    public static final AdError NETWORK_ERROR = new AdError(1002, "network error");
    public static final AdError LOAD_TOO_FREQUENTLY = new AdError(1003, "load too frequently");
    public static final AdError LOAD_FAILED = new AdError(1004, "load failed");
    public static final AdError SHOW_FAILED = new AdError(1005, "show failed");
    public static final AdError INIT_FAILED = new AdError(1006, "init failed");
    public static final AdError NOT_SUPPORTED = new AdError(1007, "not supported");
    public static final AdError BIDDING_FAILED = new AdError(1008, "bidding failed");
    public static final AdError GENERIC_ERROR = new AdError(1009, "error");
    /** Errors of this kind are not sent as fill-error events. */
    public static final AdError UNREPORTED = new AdError(1010, "unreported");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AdError withMessage(String message) {
        return new AdError(code, message);
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
