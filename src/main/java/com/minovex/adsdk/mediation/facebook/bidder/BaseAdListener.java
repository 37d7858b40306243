/*
 * Callbacks an ad adapter reports to its owner: display, click, failure, load, impression and
 * auction completion with bid extras.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import com.minovex.adsdk.common.util.AdError;

import org.json.JSONObject;

public interface BaseAdListener {

    void onShown();

    void onAdClicked();

    void onFailed(AdError error);

    void onLoadCompleted(JSONObject bidExtras);

    void onImpression(JSONObject bidExtras);

    void onAdLoaded();

    void onBidAuctionComplete(JSONObject bidExtras);
}
