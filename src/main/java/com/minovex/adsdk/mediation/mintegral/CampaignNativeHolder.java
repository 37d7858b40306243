/*
 * Pairs a Mintegral Campaign with an MBNativeHandler so the two travel as one object. The
 * package-private fields are reachable only from this package.
 */
package com.minovex.adsdk.mediation.mintegral;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

public class CampaignNativeHolder {
    Campaign campaign;
    MBNativeHandler nativeHandler;

    public CampaignNativeHolder(Campaign campaign, MBNativeHandler nativeHandler) {
        this.campaign = campaign;
        this.nativeHandler = nativeHandler;
    }
}
