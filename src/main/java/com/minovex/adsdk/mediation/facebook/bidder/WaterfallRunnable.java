package com.minovex.adsdk.mediation.facebook.bidder;

import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;

class WaterfallRunnable implements Runnable {

    final AuctionCallback callback;
    final com.facebook.p0.f.a auctionResult;

    WaterfallRunnable(AuctionCallback owner, com.facebook.p0.f.a auctionResult) {
        this.callback = owner;
        this.auctionResult = auctionResult;
    }

    @Override
    public void run() {
        try {
            // A missing or empty result fails with "aution_failure".
            if (auctionResult == null || auctionResult.a() == null
                    || !auctionResult.a().iterator().hasNext()) {
                callback.owner.notifyFailure("aution_failure");
                return;
            }

            com.facebook.p0.f.b_2 waterfallEntry = null;
            // Takes the first entry whose g() equals "FACEBOOK_BIDDER" and skips every other
            // entry. If none matches, the run ends in failure below.
            for (com.facebook.p0.f.b_2 entry : auctionResult.a()) {
                if (entry != null && "FACEBOOK_BIDDER".equals(entry.g())) {
                    waterfallEntry = entry;
                    break;
                }
            }

            if (null == waterfallEntry || TextUtils.isEmpty(waterfallEntry.g())) {
                if (Logger.isEnabled()) {
                    Logger.debug("ADSDK_Adapter.Facebook", "bidding result facebook   return fail callback to adsdk ");
                }
                callback.owner.notifyFailure("aution_failure");
                return;
            }

            if (Logger.isEnabled())
                Logger.debug("ADSDK_Adapter.Facebook", "FacebookBidderInterstital.java onAuctionCompleted()  max value platfrom = "
                        + waterfallEntry.g() + "  ecpm_dollar = " + waterfallEntry.f() / 100.0);

            String adSystem = waterfallEntry.g();
            Logger.debug("ADSDK_Adapter.Facebook", "waterfallEntry :" + waterfallEntry.f());
            FacebookInterstitial owner = callback.owner;

            // auctionResult must be set before reportWinner, which passes it to the listener.
            // winningEntry is set afterwards.
            owner.auctionResult = owner.createResult(waterfallEntry, callback.adUnitId, owner.startTime);
            owner.reportWinner();

            owner.winningEntry = waterfallEntry;

            if ("FACEBOOK_BIDDER".equals(adSystem)) {
                owner.loadInterstitial(waterfallEntry.e(), callback.adUnitId);
            } else {
                owner.notifyFailure("aution_failure_not_fan");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
