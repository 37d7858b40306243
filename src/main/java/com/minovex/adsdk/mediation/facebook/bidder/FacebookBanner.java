package com.minovex.adsdk.mediation.facebook.bidder;

import com.facebook.ads.AdView;

/**
 * A loaded Facebook banner: its AdView, kept until the banner is destroyed.
 */
public class FacebookBanner {
    private AdView adView;

    public FacebookBanner(AdView adView) {
        this.adView = adView;
    }

    public AdView getAdView() {
        return adView;
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
