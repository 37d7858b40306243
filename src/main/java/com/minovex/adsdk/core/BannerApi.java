package com.minovex.adsdk.core;

import android.view.ViewGroup;

import kjv.bible.tik.en.R;

/**
 * A native placement: its ad is shown inside a container of the app, in the ad_native layout.
 */
public class BannerApi extends AdGroup {
    private ViewGroup container;

    public BannerApi(String placementId) {
        super(placementId);
    }

    public AdUnit show(ViewGroup container) {
        this.container = container;
        return showAd(container, R.layout.ad_native);
    }

    /**
     * Takes the shown ad out of its container once that has left the window: a slot of the same
     * placement that leaves (a list row scrolled away) does not empty another slot still shown.
     */
    public void destroyBanner() {
        if (container != null && !container.isAttachedToWindow()) {
            container.removeAllViews();
            container = null;
        }
    }
}
