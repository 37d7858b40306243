/*
 * Interstitial callbacks: display, click, close and dismissal, failure, load, impression and
 * auction completion, where the JSONObject methods receive bid extras.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import com.minovex.adsdk.common.util.AdError;

import org.json.JSONObject;

public interface InterstitialListener {

    void onShown();

    void onDisplayed();

    void onAdClicked();

    void onClosed();

    void onInterstitialDismissed();

    void onFailed(AdError error);

    void onLoadCompleted(JSONObject bidExtras);

    void onImpression(JSONObject bidExtras);

    void onAdLoaded();

    void onBidAuctionComplete(JSONObject bidExtras);
}
