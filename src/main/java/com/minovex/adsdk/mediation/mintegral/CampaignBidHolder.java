/*
 * Pairs a Mintegral Campaign with an MBBidNativeHandler so the two travel as one object. The
 * package-private fields are reachable only from this package.
 */
package com.minovex.adsdk.mediation.mintegral;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;

public class CampaignBidHolder {
    Campaign campaign;
    MBBidNativeHandler bidHandler;

    public CampaignBidHolder(Campaign campaign, MBBidNativeHandler bidHandler) {
        this.campaign = campaign;
        this.bidHandler = bidHandler;
    }
}
