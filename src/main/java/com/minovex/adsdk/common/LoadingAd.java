package com.minovex.adsdk.common;

/**
 * One load request of an ad unit while it runs: its request id, when it started, and the network
 * object doing the load, if the adapter keeps one.
 */
public class LoadingAd {
    private final String adUnitId;
    private final String requestId;
    private final long startTime = System.currentTimeMillis();
    private Object adObject;

    public LoadingAd(String adUnitId, String requestId) {
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getStartTime() {
        return startTime;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }
}
