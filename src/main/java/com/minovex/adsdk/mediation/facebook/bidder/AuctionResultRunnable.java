package com.minovex.adsdk.mediation.facebook.bidder;

import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;

/**
 * Runs on the main thread and applies one auction result to the adapter.
 */
class AuctionResultRunnable implements Runnable {

    final AuctionCallback callback;
    final com.facebook.p0.f.a auctionResult;

    AuctionResultRunnable(AuctionCallback callback, com.facebook.p0.f.a auctionResult) {
        this.callback = callback;
        this.auctionResult = auctionResult;
    }

    @Override
    public void run() {
        try {
            // A null or empty result ends the round with "aution_failure".
            if (auctionResult == null || auctionResult.a() == null
                    || !auctionResult.a().iterator().hasNext()
                    ) {
                // 竞价结果为空
                callback.owner.notifyFailure("aution_failure");
                return;
            }

            //取第一个 Facebook 竞价条目
            com.facebook.p0.f.b_2 maxBid = null;
            // Takes the first "FACEBOOK_BIDDER" entry in the result's iteration order; no ecpm
            // comparison is made here.
            for (com.facebook.p0.f.b_2 bid : auctionResult.a()) {
                if (bid != null && "FACEBOOK_BIDDER".equals(bid.g())) {
                    maxBid = bid;
                    break;
                }
            }

            if (maxBid == null || TextUtils.isEmpty(maxBid.g())) {
                callback.owner.notifyFailure("aution_failure");
                return;
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("ADSDK_Adapter.FAN.Reward", "FacebookBidderRewarded.java onAuctionCompleted()  max value platfrom = " + maxBid.g() + "  ecpm_dollar = " + (maxBid.f() / 100.0));
            }

            String maxBidderPlatform = maxBid.g();

            // Extras and winningBid are set before the listener is told, so onBidAuctionComplete
            // and a later notifyBiddingKitWinner both see this bid.
            callback.owner.bidExtras = callback.owner.createBidExtras(maxBid, callback.adUnitId, callback.owner.startTime);
            callback.owner.winningBid = maxBid;
            callback.owner.notifyAuctionCompleted();
            if ("FACEBOOK_BIDDER".equals(maxBidderPlatform)) {
                callback.owner.loadRewardedVideo(maxBid.e(), callback.adUnitId);
            } else {
                callback.owner.notifyFailure("aution_failure_not_fan");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
