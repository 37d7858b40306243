/*
 * Shows the loaded interstitial full screen, with no container or layout.
 */
package com.minovex.adsdk.core;

/**
 * An interstitial placement.
 */
public class InterstitialApi extends AdGroup {

    public InterstitialApi(String placementId) {
        super(placementId);
    }

    public AdUnit show() {
        return showAd(null, 0);
    }
}
