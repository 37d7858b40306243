/*
 * Describes one billing failure as a Google Play Billing response code paired with a readable
 * message. The common response codes come as shared constants built once. create pairs any code
 * with a caller's message, and createUnknown builds the message from the code alone. Instances are
 * immutable and define no equals, so compare them by getCode rather than by reference.
 */
package com.drarania.purchase;

import com.android.billingclient.api.BillingClient;

/**
 * A billing failure: the billing response code with a readable message.
 */
public class Error {
    /**
     * Each constant reuses the BillingClient code, so getCode on it matches the code a
     * BillingResult reports.
     */
    public static final Error SERVICE_TIMEOUT = new Error(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "service timeout");
    public static final Error FEATURE_NOT_SUPPORTED = new Error(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature not supported");
    public static final Error SERVICE_DISCONNECTED = new Error(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected");
    public static final Error USER_CANCELED = new Error(BillingClient.BillingResponseCode.USER_CANCELED, "user canceled");
    public static final Error SERVICE_UNAVAILABLE = new Error(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "service unavailable");
    public static final Error BILLING_UNAVAILABLE = new Error(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "billing unavailable");
    public static final Error ITEM_UNAVAILABLE = new Error(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "item unavailable");
    public static final Error DEVELOPER_ERROR = new Error(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "developer error");
    public static final Error ERROR = new Error(BillingClient.BillingResponseCode.ERROR, "error");
    public static final Error ITEM_ALREADY_OWNED = new Error(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned");
    public static final Error ITEM_NOT_OWNED = new Error(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "item not owned");

    private final int code;
    private final String msg;

    private Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Error create(int code, String msg) {
        return new Error(code, msg);
    }

    public static Error createUnknown(int code) {
        // For code 42 the message becomes "unknown error, code: 42".
        return new Error(code, "unknown error, code: " + code);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // For example, SERVICE_TIMEOUT prints as Error{code=<its code>, msg='service timeout'}.
        return "Error{code=" + code + ", msg='" + msg + "'}";
    }
}
