package com.minovex.adsdk.mediation.facebook.bidder;

import com.facebook.biddingkit.waterfall.WaterfallEntry;

import org.json.JSONObject;

/**
 * What the Facebook bidding ads (interstitial, native, rewarded) share: their ad unit and app id,
 * their listener, and the steps of a bidding round, each a no-op until a subclass takes it on.
 */
public abstract class AdapterBase<L> {

    public void setAdUnitId(String adUnitId) {
    }

    public void setAppId(String appId) {
    }

    public void setListener(L listener) {
    }

    /** Fetches a bidder token, then runs the auction. */
    public void startBidding() {
    }

    /** The other networks' prices the Facebook bid competes with ({"no_bidder": [...]}). */
    public void loadWaterfall(String adUnitId, JSONObject jsonObject) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(String adUnitId) {
    }

    /** Tells the bidding kit which entry won the show. */
    public void notifyBiddingKitWinner(String adUnitId) {
    }

    public void destroyAd() {
    }

    /**
     * The auction's outcome as the bid events carry it: the ad unit, the winner's eCPM in dollars
     * (the entry holds cents), the winning bidder, and cost_seconds, the milliseconds since the
     * round started.
     */
    JSONObject createBidExtras(WaterfallEntry winner, String adUnitId, long startTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("adunitid", adUnitId);
            json.put("ecpm", winner.getCPMCents() / 100.0);
            json.put("winbidder", winner.getEntryName());
            json.put("cost_seconds", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
