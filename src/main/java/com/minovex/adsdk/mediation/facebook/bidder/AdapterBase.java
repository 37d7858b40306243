package com.minovex.adsdk.mediation.facebook.bidder;

import org.json.JSONObject;

/**
 * What the Facebook bidding ads (interstitial, native, rewarded) share: their ad unit and app id,
 * and the steps of a bidding round, each a no-op until a subclass takes it on.
 */
public abstract class AdapterBase {

    public void setAdUnitId(String adUnitId) {
    }

    public void setAppId(String appId) {
    }

    /** Fetches a bidder token, then runs the auction. */
    public void startBidding() {
    }

    /** The other networks' prices the Facebook bid competes with ({"no_bidder": [...]}). */
    public void loadWaterfall(String adUnitId, JSONObject jsonObject) {
    }

    public void show(String adUnitId) {
    }

    public void destroyAd() {
    }
}
