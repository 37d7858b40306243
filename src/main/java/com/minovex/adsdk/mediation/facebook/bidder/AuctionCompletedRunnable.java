/*
 * Handles the end of a bidding auction by walking the waterfall's entries in iteration order and
 * taking the first non-null one named "APPLOVIN_BIDDER" or "FACEBOOK_BIDDER". The chosen entry is
 * stored on the owning FacebookBidderNative and reported through notifyBidWin. It is then either
 * loaded as a Facebook native ad or turned into an error, and every path without a usable winner
 * ends in notifyError.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;

/**
 * Picks the first AppLovin or Facebook bid of the auction; only a Facebook win loads a native ad.
 */
class AuctionCompletedRunnable implements Runnable {
	final AuctionCallback<FacebookBidderNative> callback;
	final com.facebook.biddingkit.waterfall.Waterfall auctionResult;

	AuctionCompletedRunnable(AuctionCallback<FacebookBidderNative> callback, com.facebook.biddingkit.waterfall.Waterfall auctionResult) {
		this.callback = callback;
		this.auctionResult = auctionResult;
	}


	public void run() {
		try {

			FacebookBidderNative owner = this.callback.owner;
			// A null result, a null entry list or an empty list skips the scan and ends in the
			// generic "aution_failure" error below.
			if (this.auctionResult != null && this.auctionResult.entries() != null && this.auctionResult.entries().iterator().hasNext()) {
				com.facebook.biddingkit.waterfall.WaterfallEntry winner = null;
				for (com.facebook.biddingkit.waterfall.WaterfallEntry entry : this.auctionResult.entries()) {
					if (entry != null) {
						String entryName = entry.getEntryName();
						if ("APPLOVIN_BIDDER".equals(entryName) || "FACEBOOK_BIDDER".equals(entryName)) {
							winner = entry;
							break;
						}
					}
				}

				if (winner != null && (!TextUtils.isEmpty(winner.getEntryName()))) {
					if (Logger.isDebug()) {
						// CPM arrives in cents, so 250 cents logs as 2.5.
						Logger.debug("ADSDK_Adapter.Facebook", "FacebookBidderNative.java onAuctionCompleted()  max value platfrom = " + winner.getEntryName() + "  ecpm_dollar = " + winner.getCPMCents() / 100.0);
					}

					String platform = winner.getEntryName();
					// Bid extras must be stored before notifyBidWin, which hands
					// owner.auctionResult to the listener.
					owner.auctionResult = owner.createBidExtras(winner, this.callback.adUnitId, owner.requestTime);
					owner.winnerBid = winner;
					owner.notifyBidWin(this.callback.adUnitId, winner);
					if ("FACEBOOK_BIDDER".equals(platform)) {
						owner.loadNativeAd(winner.getBid(), this.callback.adUnitId);
					} else {
						owner.notifyError("aution_failure_not_fan");
					}
					return;
				}

				owner.notifyError("aution_failure");
				return;
			}
			owner.notifyError("aution_failure");
			return;


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
