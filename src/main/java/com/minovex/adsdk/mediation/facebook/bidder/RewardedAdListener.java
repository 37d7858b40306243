/*
 * Receives FacebookRewardedAdapter's events; onLoadCompleted, onImpression and
 * onBidAuctionComplete get its bidExtras, which stay null until an auction completes.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import com.minovex.adsdk.common.util.AdError;

import org.json.JSONObject;

public interface RewardedAdListener {

    void onShown();

    void onAdClicked();

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();

    void onFailed(AdError error);

    void onLoadCompleted(JSONObject bidExtras);

    void onImpression(JSONObject bidExtras);

    void onAdLoaded();

    void onBidAuctionComplete(JSONObject bidExtras);
}
