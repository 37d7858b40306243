/*
 * Runs on the main thread with one auction result for a FacebookInterstitial. A null or empty
 * result, or one with no entry named FACEBOOK_BIDDER, ends in an aution_failure callback.
 * Otherwise the first such entry becomes the winner: its extras are built and reported, it is kept
 * for notifyBiddingKitWinner, and its bid is loaded.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;

class WaterfallRunnable implements Runnable {

    final AuctionCallback<FacebookInterstitial> callback;
    final com.facebook.biddingkit.waterfall.Waterfall auctionResult;

    WaterfallRunnable(AuctionCallback<FacebookInterstitial> owner, com.facebook.biddingkit.waterfall.Waterfall auctionResult) {
        this.callback = owner;
        this.auctionResult = auctionResult;
    }

    @Override
    public void run() {
        try {
            // The search below skips null entries, so a result holding only null entries also
            // fails.
            if (auctionResult == null || auctionResult.entries() == null
                    || !auctionResult.entries().iterator().hasNext()) {
                callback.owner.notifyFailure("aution_failure");
                return;
            }

            com.facebook.biddingkit.waterfall.WaterfallEntry waterfallEntry = null;
            for (com.facebook.biddingkit.waterfall.WaterfallEntry entry : auctionResult.entries()) {
                if (entry != null && "FACEBOOK_BIDDER".equals(entry.getEntryName())) {
                    waterfallEntry = entry;
                    break;
                }
            }

            if (null == waterfallEntry || TextUtils.isEmpty(waterfallEntry.getEntryName())) {
                if (Logger.isEnabled()) {
                    Logger.debug("ADSDK_Adapter.Facebook", "bidding result facebook   return fail callback to adsdk ");
                }
                callback.owner.notifyFailure("aution_failure");
                return;
            }

            // getCPMCents is in cents, so a value of 250 is logged as ecpm_dollar 2.5.
            if (Logger.isEnabled())
                Logger.debug("ADSDK_Adapter.Facebook", "FacebookBidderInterstital.java onAuctionCompleted()  max value platfrom = "
                        + waterfallEntry.getEntryName() + "  ecpm_dollar = " + waterfallEntry.getCPMCents() / 100.0);

            String adSystem = waterfallEntry.getEntryName();
            Logger.debug("ADSDK_Adapter.Facebook", "waterfallEntry :" + waterfallEntry.getCPMCents());
            FacebookInterstitial owner = callback.owner;

            // auctionResult must be set before reportWinner, which passes it to the listener;
            // setting it also lets reportShown send impressions later.
            owner.auctionResult = owner.createBidExtras(waterfallEntry, callback.adUnitId, owner.startTime);
            owner.reportWinner();

            owner.winningEntry = waterfallEntry;

            if ("FACEBOOK_BIDDER".equals(adSystem)) {
                owner.loadInterstitial(waterfallEntry.getBid(), callback.adUnitId);
            } else {
                owner.notifyFailure("aution_failure_not_fan");
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the listener receives no failure callback for them.
            e.printStackTrace();
        }
    }
}
