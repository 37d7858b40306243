package com.minovex.adsdk.common.util.error;

import com.minovex.adsdk.common.util.AdError;

/**
 * Builds AdErrors for failures known only by their message.
 */
public class ErrorFactory {
    public static final AdError BIDDING_FAILED = AdError.BIDDING_FAILED;

    public static AdError create(String message) {
        return AdError.GENERIC_ERROR.withMessage(message);
    }
}
