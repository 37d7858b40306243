package com.minovex.adsdk.common;

/**
 * A loaded ad waiting to be shown: the network's ad object and the request that loaded it. It
 * expires an hour after loading.
 */
public class LoadedAd {
    private static final long EXPIRE_MS = 60 * 60 * 1000L;

    private final LoadingAd loadingAd;
    private final Object adObject;
    private final long loadedTime = System.currentTimeMillis();

    public LoadedAd(LoadingAd loadingAd, Object adObject) {
        this.loadingAd = loadingAd;
        this.adObject = adObject;
    }

    public LoadingAd getLoadingAd() {
        return loadingAd;
    }

    public Object getAdObject() {
        return adObject;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadedTime > EXPIRE_MS;
    }
}
