/*
 * Picks the runnable for the owner's concrete type through instanceof checks in a fixed order:
 * rewarded adapter first, then interstitial, then bidder native. Each unchecked cast matches the
 * instanceof test just before it. An owner of any other type gets no runnable, so its result is
 * dropped.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import android.os.Looper;

import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.minovex.adsdk.common.util.Logger;

/**
 * Receives the auction result of one owner (FacebookInterstitial, FacebookBidderNative or
 * FacebookRewardedAdapter) on any thread and moves it to the main thread, where the owner's
 * runnable (WaterfallRunnable, AuctionCompletedRunnable or AuctionResultRunnable) updates it.
 */
class AuctionCallback<T> implements AuctionListener {

    /**
     * The runnable writes results into this adapter and calls back on it, and adUnitId travels
     * with it into the bid extras and the ad load.
     */
    final T owner;
    final String adUnitId;

    AuctionCallback(T owner, String adUnitId) {
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAuctionCompleted(Waterfall auctionResult) {
        // Rewarded results return before the debug line, so only the other two owner types are
        // logged here.
        if (owner instanceof FacebookRewardedAdapter) {
            FacebookRewardedAdapter.runOnMainThread(new AuctionResultRunnable(
                    (AuctionCallback<FacebookRewardedAdapter>) this, auctionResult));
            return;
        }
        if (Logger.isEnabled())
            Logger.debug("ADSDK_Adapter.Facebook", "requestBidding()  onAuctionCompleted  waterfall= " + auctionResult + " mainThread" + (Looper.myLooper() == Looper.getMainLooper()));
        if (owner instanceof FacebookInterstitial) {
            FacebookInterstitial.postToMain(new WaterfallRunnable(
                    (AuctionCallback<FacebookInterstitial>) this, auctionResult));
        } else if (owner instanceof FacebookBidderNative) {
            FacebookBidderNative.runOnMainThread(new AuctionCompletedRunnable(
                    (AuctionCallback<FacebookBidderNative>) this, auctionResult));
        }
    }
}
