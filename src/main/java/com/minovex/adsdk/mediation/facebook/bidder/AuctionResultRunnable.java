/*
 * Handles a finished bidding-kit auction for the rewarded adapter. It picks the first entry named
 * FACEBOOK_BIDDER in the result's iteration order and stores it on the adapter with freshly built
 * bid extras. It then reports auction completion and loads the rewarded video for that bid. A null
 * or empty result, or no matching entry, reports "aution_failure" instead, and any exception is
 * only printed.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;

class AuctionResultRunnable implements Runnable {

    /**
     * Supplies the adapter (owner) and the ad unit id used for the failure, extras and load calls
     * below.
     */
    final AuctionCallback<FacebookRewardedAdapter> callback;
    final com.facebook.biddingkit.waterfall.Waterfall auctionResult;

    AuctionResultRunnable(AuctionCallback<FacebookRewardedAdapter> callback, com.facebook.biddingkit.waterfall.Waterfall auctionResult) {
        this.callback = callback;
        this.auctionResult = auctionResult;
    }

    @Override
    public void run() {
        try {
            // Null, null entries or an iterator with no first element all count as an empty
            // auction.
            if (auctionResult == null || auctionResult.entries() == null
                    || !auctionResult.entries().iterator().hasNext()
                    ) {
                // 竞价结果为空
                callback.owner.notifyFailure("aution_failure");
                return;
            }

            //取第一个 Facebook 竞价条目
            com.facebook.biddingkit.waterfall.WaterfallEntry maxBid = null;
            // For BiddingWaterfall the order is highest CPM cents first, so this takes the
            // best-priced Facebook entry.
            for (com.facebook.biddingkit.waterfall.WaterfallEntry bid : auctionResult.entries()) {
                if (bid != null && "FACEBOOK_BIDDER".equals(bid.getEntryName())) {
                    maxBid = bid;
                    break;
                }
            }

            if (maxBid == null || TextUtils.isEmpty(maxBid.getEntryName())) {
                callback.owner.notifyFailure("aution_failure");
                return;
            }
            if (Logger.isDebugEnabled()) {
                // Cents become dollars here, e.g. 250 CPM cents logs ecpm_dollar = 2.5.
                Logger.debug("ADSDK_Adapter.FAN.Reward", "FacebookBidderRewarded.java onAuctionCompleted()  max value platfrom = " + maxBid.getEntryName() + "  ecpm_dollar = " + (maxBid.getCPMCents() / 100.0));
            }

            String maxBidderPlatform = maxBid.getEntryName();

            // Extras must be set before notifyAuctionCompleted, which hands them to the listener;
            // winningBid is kept for notifyBiddingKitWinner.
            callback.owner.bidExtras = callback.owner.createBidExtras(maxBid, callback.adUnitId, callback.owner.startTime);
            callback.owner.winningBid = maxBid;
            callback.owner.notifyAuctionCompleted();
            if ("FACEBOOK_BIDDER".equals(maxBidderPlatform)) {
                // Loads the ad using the winning bid's placement id and payload.
                callback.owner.loadRewardedVideo(maxBid.getBid(), callback.adUnitId);
            } else {
                callback.owner.notifyFailure("aution_failure_not_fan");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
