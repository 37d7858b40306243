package com.minovex.adsdk.mediation.facebook.bidder;

import android.os.Looper;

import com.minovex.adsdk.common.util.Logger;

class AuctionCallback implements com.facebook.p0.a.c_2 {
	final FacebookBidderNative owner;
	final String adUnitId;

	AuctionCallback(FacebookBidderNative owner, String adUnitId) {
		this.owner = owner;
		this.adUnitId = adUnitId;
	}

	@Override
	public void a(com.facebook.p0.f.a waterfall) {
		if (Logger.isDebug()) {
			Logger.debug("ADSDK_Adapter.Facebook",
					"requestBidding()  onAuctionCompleted  waterfall= " + waterfall + " mainThread" +
							(Looper.myLooper() == Looper.getMainLooper()));
		}

		// The result may arrive off the main thread. It is moved there so owner state and
		// listeners are only touched on the UI thread.
		Runnable task = new AuctionCompletedRunnable(this, waterfall);
		FacebookBidderNative.runOnMainThread(task);
	}
}
