package com.minovex.adsdk.core;

import com.minovex.adsdk.common.AdListener;

/**
 * A banner placement: it loads and keeps its banners ready.
 */
public class AdLoaderProxy extends AdGroup {

    public AdLoaderProxy(String placementId) {
        super(placementId);
    }

    public void loadAd() {
        load();
    }

    public AdUnit getCurrentAd() {
        return getAd();
    }

    public AdUnit getReadyAd() {
        return peekAd();
    }

    public void setListener(AdListener listener) {
        setCallback(listener);
    }

    /** Stops passing on events. */
    public void release() {
        setCallback(null);
    }
}
