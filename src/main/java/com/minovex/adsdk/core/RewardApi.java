/*
 * Shows the loaded rewarded ad full screen, with no container or layout.
 */
package com.minovex.adsdk.core;

/**
 * A rewarded-video placement.
 */
public class RewardApi extends AdGroup {

    public RewardApi(String placementId) {
        super(placementId);
    }

    public AdUnit show() {
        return showAd(null, 0);
    }
}
