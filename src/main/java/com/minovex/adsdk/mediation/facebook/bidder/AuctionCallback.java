package com.minovex.adsdk.mediation.facebook.bidder;

import android.os.Looper;

import com.minovex.adsdk.common.util.Logger;

/**
 * Receives the auction result on any thread and moves it to the main thread, where
 * WaterfallRunnable updates the owner.
 */
class AuctionCallback implements com.facebook.p0.a.c_2 {

    final FacebookInterstitial owner;
    final String adUnitId;

    AuctionCallback(FacebookInterstitial owner, String adUnitId) {
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public void a(com.facebook.p0.f.a auctionResult) {
        if (Logger.isEnabled())
            Logger.debug("ADSDK_Adapter.Facebook", "requestBidding()  onAuctionCompleted  waterfall= " + auctionResult + " mainThread" + (Looper.myLooper() == Looper.getMainLooper()));
        FacebookInterstitial.postToMain(new WaterfallRunnable(this, auctionResult));
    }
}
