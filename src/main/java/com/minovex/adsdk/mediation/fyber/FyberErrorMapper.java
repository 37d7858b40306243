/*
 * Converts a Fyber InneractiveErrorCode into the SDK's AdError. Connection errors and no-fill map
 * straight to NETWORK_ERROR and NO_FILL. Timeouts and internal errors become GENERIC_ERROR with a
 * fixed message, and any other code becomes GENERIC_ERROR carrying String.valueOf of the code.
 */
package com.minovex.adsdk.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.minovex.adsdk.common.util.AdError;

public class FyberErrorMapper {

    public static AdError toAdError(InneractiveErrorCode errorCode) {

        AdError adError;
        // Switching on a null enum throws NullPointerException, so a null errorCode never reaches
        // the default branch.
        switch (errorCode) {
            case CONNECTION_ERROR:
                adError = AdError.NETWORK_ERROR;
                break;
            case CONNECTION_TIMEOUT:
                adError = AdError.GENERIC_ERROR.withMessage("fyber:invalid reqeust");
                break;
            case SDK_INTERNAL_ERROR:
                adError = AdError.GENERIC_ERROR.withMessage("fyber:internal error");
                break;
            case NO_FILL:
                adError = AdError.NO_FILL;
                break;
            default:
                adError = AdError.GENERIC_ERROR.withMessage(String.valueOf(errorCode));
                break;

        }


        return adError;

    }
}
