/*
 * Loads a Facebook native ad chosen through a biddingkit auction and binds it into app layouts.
 * Callers set the app id, ad unit id, listener and waterfall first, since later steps read those
 * fields. fetchBidToken gets a bidder token on a BidTokenTask, onBidTokenReady builds a Facebook
 * bidder from it, and requestBidding starts the auction with an AuctionCallback listener. On a
 * Facebook win, AuctionCompletedRunnable fills auctionResult and winnerBid and calls loadNativeAd,
 * whose NativeLoadListener moves the loaded ad into nativeAd. renderAd and bindAdView draw that
 * ad, and notifyWinner reports winnerBid back to the auction.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.nativeview.NativeMediaView;
import com.minovex.adsdk.common.util.Logger;
import com.selravel.utils.ViewUtils;
import com.minovex.adsdk.common.util.error.ErrorFactory;
import com.minovex.adsdk.mediation.facebook.FacebookUtils;
import com.minovex.adsdk.mediation.facebook.NativeViewIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookBidderNative extends AdapterBase<BaseAdListener> {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private final static String TAG = "ADSDK_Adapter.Facebook";
	private NativeAd nativeAd;
	/**
	 * Marks the most recent load; a load whose ad is no longer this one is destroyed on success
	 * instead of replacing nativeAd.
	 */
	private NativeAd pendingAd;
	private String appId;
	private String adUnitId;
	private BiddingWaterfall waterfall;
	private BidTokenTask bidTokenTask;
	/**
	 *
	 * 竟价工具类，负责与facebook sdk、applovin 沟通竟价
	 *
	 */
	private com.facebook.biddingkit.auction.Auction biddingRequest = null;
	private BaseAdListener listener;
	com.facebook.biddingkit.waterfall.WaterfallEntry winnerBid;
	/**
	 * biddingkit工具类封装facebook bidder
	 */
	private com.facebook.biddingkit.bidders.Bidder bidder = null;


	private com.facebook.biddingkit.auction.AuctionListener auctionListener;
	/**
	 * Bid extras JSON built by AuctionCompletedRunnable; the same object goes to the listener on
	 * auction complete, on load and on impression.
	 */
	JSONObject auctionResult;
	/**
	 * Epoch millis taken when fetchBidToken starts, so it marks the start of the token and auction
	 * flow and feeds createBidExtras.
	 */
	long requestTime;


	/**
	 * The handler is bound to the main looper, so the runnable runs on the UI thread, after the
	 * current message even when called from that thread.
	 */
	static void runOnMainThread(Runnable runnable) {
		if (mainHandler != null) {
			mainHandler.post(runnable);
		}
	}


	/**
	 * Reports onImpression before onShown; an exception from either listener call is only logged
	 * as a warning.
	 */
	private void notifyDisplayed(String adUnitId, String platform) {
		Logger.debug(TAG, platform + "  showNativeCallback Displayed");

		try {
			notifyShown();
			if (listener != null) {
				listener.onShown();
			}
		} catch (Exception e) {
			Logger.warn(TAG, "showNativeCallback ()  exception = " + e.getMessage());
		}
	}

	/**
	 * bidding流程的告知成功过程
	 */
	final void notifyBidWin(String adUnitId, com.facebook.biddingkit.waterfall.WaterfallEntry winner) {
		if (listener != null) {
			listener.onBidAuctionComplete(auctionResult);
		}
	}

	/**
	 * bidding流程的成功过程
	 */
	private void notifyLoaded() {
		if (listener != null) {
			listener.onLoadCompleted(auctionResult);
		}
	}

	private void notifyShown() {
		if (listener != null) {
			listener.onImpression(auctionResult);
		}
	}


	/**
	 * Reads the appId and adUnitId fields rather than requestBidding's argument, so both setters
	 * must have run before the token arrives.
	 */
	private com.facebook.biddingkit.bidders.Bidder createBidder(String token) {
		return new com.facebook.biddingkit.facebook.bidder.FacebookBidder.Builder(
				this.appId,
				this.adUnitId,
				FacebookAdBidFormat.NATIVE,
				token)
				.build();
	}


	/**
	 * bidding流程的失败过程
	 */
	final void notifyError(String message) {
		if (Logger.isDebug()) {
			Logger.debug(TAG, "fan native error id :" + adUnitId + " msg :" + message);
		}
		if (listener != null) {
			listener.onFailed(ErrorFactory.create(message));
		}


	}


	private Context getContext() {
		return AdSdk.getInstance().getAppContext();
	}

	private static FrameLayout.LayoutParams createLayoutParams() {
		return new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER
		);
	}


	/**
	 * Uses the bid's placement id to create the ad and its payload to load it; a null bid or a
	 * missing app context fails before any ad object exists.
	 */
	final void loadNativeAd(com.facebook.biddingkit.gen.Bid bid, String adUnitId) {
		if (bid == null) {
			this.notifyError("empty_bid");
		} else if (this.getContext() == null) {
			this.notifyError("empty_context");
		} else {

			// The NativeAd is held by its load listener and pendingAd until onAdLoaded copies it
			// into nativeAd.
			NativeAd ad = new NativeAd(this.getContext(), bid.getPlacementId());
			// Set before loadAd so that a newer call replaces it and the older load is discarded
			// when it completes.
			this.pendingAd = ad;
			ad.loadAd(ad.buildLoadAdConfig().withAdListener(new NativeLoadListener(adUnitId, ad)).withBid(bid.getPayload()).build());

		}

	}

	public void requestBidding(String adUnitId) {
		if (Logger.isDebug()) {
			Logger.debug(TAG,
					"requestBidding()  adUnitId = " + adUnitId + " mainThread" + (Looper.myLooper() == Looper.getMainLooper()));
		}
		com.facebook.biddingkit.auction.Auction.Builder builder = new com.facebook.biddingkit.auction.Auction.Builder();
		// The auction holds only the bidder made from the latest token, and each call replaces
		// biddingRequest and auctionListener, so notifyWinner reports to the newest auction.
		builder.addBidder(this.bidder);
		this.biddingRequest = builder.build();
		this.auctionListener = new AuctionCallback<>(this, adUnitId);
		this.biddingRequest.startAuction(this.waterfall, this.auctionListener);



	}

	public void setListener(BaseAdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}


	/**
	 * Draws the ad held by source, not by this instance, and does nothing if source or its ad is
	 * null.
	 */
	public void renderAd(String adId, FacebookBidderNative source, ViewGroup container, int layoutId) {
		if (source == null) {
			return;
		}

		NativeAd ad = source.getNativeAd();
		if (ad == null) {
			return;
		}
		// Releases any views the ad was bound to earlier so it can be registered with the freshly
		// inflated layout.
		ad.unregisterView();
		View adView = this.bindAdView(ad, LayoutInflater.from(this.getContext()).inflate(layoutId, container, false));
		container.removeAllViews();
		container.addView(ViewUtils.wrap(adView));

	}

	public View bindAdView(NativeAd ad, View view) {
		// The inflated view is wrapped in a NativeAdLayout, which the AdOptionsView is given and
		// which is returned in place of the view.
		NativeAdLayout adLayout = new NativeAdLayout(view.getContext());
		adLayout.addView(view);
		// Media and icon slots are looked up by id and cast to NativeMediaView, so those ids must
		// name that view type; a missing slot is allowed.
		FrameLayout mediaContainer = (NativeMediaView) adLayout.findViewById(NativeViewIds.mediaViewId);
		ImageView iconView = null;
		MediaView mediaView;
		if (mediaContainer != null) {
			mediaView = new MediaView(view.getContext());
			mediaContainer.addView(mediaView, FacebookBidderNative.createLayoutParams());
		} else {
			mediaView = null;
		}
		FrameLayout iconContainer = (NativeMediaView) adLayout.findViewById(NativeViewIds.iconViewId);
		if (iconContainer != null) {
			iconView = new ImageView(view.getContext());
			iconContainer.addView(iconView, FacebookBidderNative.createLayoutParams());
		}

		TextView titleView = view.findViewById(NativeViewIds.titleViewId);
		TextView bodyView = view.findViewById(NativeViewIds.bodyViewId);
		Button callToActionButton = view.findViewById(NativeViewIds.callToActionViewId);
		TextView sponsoredView = view.findViewById(NativeViewIds.sponsoredViewId);
		ViewGroup adChoicesContainer = view.findViewById(NativeViewIds.adChoicesViewId);
		if (adChoicesContainer != null) {
			AdOptionsView adOptionsView = new AdOptionsView(AdSdk.getInstance().getAppContext(), ad, adLayout);
			adChoicesContainer.removeAllViews();
			adChoicesContainer.addView(adOptionsView, 0);
		}

		if (sponsoredView != null) {
			sponsoredView.setText(ad.getSponsoredTranslation());
		}

		// The button is hidden when the ad has no call to action.
		if (ad.hasCallToAction() && callToActionButton != null) {
			callToActionButton.setVisibility(View.VISIBLE);
			callToActionButton.setText(ad.getAdCallToAction());
		} else if (callToActionButton != null) {
			callToActionButton.setVisibility(View.GONE);
		}

		if (titleView != null) {
			titleView.setText(ad.getAdvertiserName());
		}

		if (bodyView != null) {
			bodyView.setText(ad.getAdBodyText());
		}

		// Interaction is registered only when a media slot exists; the button is the only
		// clickable view, and the icon is passed only when its slot was found.
		if (mediaView != null) {
			List<View> clickableViews = new ArrayList<>();
			if (callToActionButton != null) {
				clickableViews.add(callToActionButton);
			}
			if (iconView != null) {
				ad.registerViewForInteraction(view, mediaView, iconView, clickableViews);
			} else {
				ad.registerViewForInteraction(view, mediaView, clickableViews);
			}
		}


		return adLayout;
	}


	/**
	 * Always starts from an empty waterfall, so a null config or a parse failure leaves an empty
	 * or partial one.
	 */
	public void createWaterfall(String adUnitId, JSONObject config) {

		this.waterfall = new BiddingWaterfall();
		if (config == null) {
			return;
		}

		try {
			// A missing "no_bidder" array throws and is caught below; entries inserted before a
			// bad element stay in the waterfall.
			JSONArray entries = config.getJSONArray("no_bidder");
			int count = entries.length();

			for (int index = 0; index < count; ++index) {
				JSONObject entry = (JSONObject) entries.get(index);
				String platform = entry.optString("platfrom", "");
				double ecpm = entry.optDouble("ecpm", 0);
				if (Logger.isDebug()) {
					Logger.debug(TAG, "water fall name = " + platform + "  ecpm = " + ecpm);
				}
				// Dollars become cents to match the bid CPMs, so an ecpm of 1.25 is inserted as
				// 125.0.
				this.waterfall.insert(new WaterfallBidder(null, ecpm * 100.0D, platform));
			}
		} catch (Exception e) {
			Logger.error(TAG,
					"createBidderingWaterfall()  exception = " + e.getMessage());
		}
	}

	/**
	 * Only the loaded ad is destroyed; clearing pendingAd makes a load still in flight destroy its
	 * own ad when it finishes, since it no longer matches.
	 */
	public void destroy() {
		if (this.nativeAd != null) {
			this.nativeAd.destroy();
		}
		this.nativeAd = null;
		this.pendingAd = null;
		this.listener = null;

	}

	public NativeAd getNativeAd() {
		return this.nativeAd;
	}


	public boolean isAdReady() {
		NativeAdBase ad = this.nativeAd;
		return ad != null && (ad.isAdLoaded()) && !ad.isAdInvalidated();
	}


	/**
	 * Cancels any token task still running, then reports winnerBid as the displayed winner if an
	 * auction was started; without a winner it stops after the cancel.
	 */
	public void notifyWinner(String adUnitId) {

		try {
			if (this.bidTokenTask != null) {
				this.bidTokenTask.cancel(true);
			}
			if (winnerBid == null) {
				return;
			}
			if (this.biddingRequest != null) {
				if (Logger.isDebug()) {
					Logger.debug(TAG,
							"notifyBiddingKit() notify  third_ad_platfrom  interstital  winner  , entry_name = " + winnerBid.getEntryName() + " , ecpm_cents = " + winnerBid.getCPMCents());
				}
				this.biddingRequest.notifyDisplayWinner(winnerBid);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG,
					"notifyBiddingKit() exception = " + e.getMessage());
		}

	}


	public void fetchBidToken() {
		if (Logger.isDebug()) {
			Logger.debug(TAG, "executeBidTokenTask()  native  mAdunitId = " + adUnitId);
		}
		this.bidTokenTask = new BidTokenTask(this, adUnitId, true);
		requestTime = System.currentTimeMillis();
		this.bidTokenTask.execute(new Void[0]);
	}

	/**
	 * A null or empty token fails with "token_empty"; otherwise the bidder must be replaced before
	 * the auction starts, since requestBidding adds this.bidder.
	 */
	public void onBidTokenReady(String token, String adUnitId) {
		if (TextUtils.isEmpty(token)) {
			this.notifyError("token_empty");
			return;
		}
		this.bidder = this.createBidder(token);
		this.requestBidding(adUnitId);

	}

	class NativeLoadListener implements NativeAdListener {
		String adUnitId;
		NativeAd loadedAd;

		public NativeLoadListener(String adUnitId, NativeAd nativeAd) {
			this.adUnitId = adUnitId;
			this.loadedAd = nativeAd;
		}

		public void onAdClicked(Ad ad) {
			if (listener != null) {
				listener.onAdClicked();
			}
		}

		public void onAdLoaded(Ad ad) {
			if (Logger.isDebug()) {
				Logger.debug(TAG,
						"facebook bidding    token  native load_success");
			}

			// If another loadNativeAd call has taken over pendingAd, or destroy cleared it, this
			// result is stale and its ad is destroyed.
			if (this.loadedAd != pendingAd) {
				this.loadedAd.destroy();
				return;
			}
			pendingAd = null;
			// A previously held ad is destroyed when a newer one replaces it.
			if (nativeAd != null && nativeAd != this.loadedAd) {
				nativeAd.destroy();
			}
			nativeAd = this.loadedAd;
			notifyLoaded();
			if (listener != null) {
				listener.onAdLoaded();
			}
		}

		public void onError(Ad ad, AdError error) {
			if (Logger.isDebug()) {
				Logger.debug(TAG,
						"facebook bidding    token  native load_fail    error_code =  " + error.getErrorCode() + "  msg = " + error.getErrorMessage());
			}
			if (FacebookBidderNative.this.listener != null) {
				FacebookBidderNative.this.listener.onFailed(FacebookUtils.convertError(error));
			}
		}

		public void onLoggingImpression(Ad ad) {
			FacebookBidderNative.this.notifyDisplayed(this.adUnitId, Platform.FACEBOOK.name);
		}

		public void onMediaDownloaded(Ad ad) {
		}
	}


	/**
	 * Fetches the bidder token on a worker thread and hands it back on the main thread through
	 * onPostExecute.
	 */
	private class BidTokenTask extends AsyncTask<Void, Void, BidderToken> {
		FacebookBidderNative owner;
		String adUnitId;


		BidTokenTask(FacebookBidderNative owner, String adUnitId, boolean enabled) {
			this.owner = owner;
			this.adUnitId = adUnitId;
		}


		protected BidderToken doInBackground(Void... params) {
			// Returning null when no app context exists makes onPostExecute skip the callback, so
			// the listener hears nothing in that case.
			if (owner == null || (FacebookBidderNative.this.getContext() == null)) {
				return null;
			}
			String token = BidderTokenProvider.getBidderToken(FacebookBidderNative.this.getContext());
			if (TextUtils.isEmpty(token)) {
				Logger.debug(TAG, "doInBackground  not have facebookBidToken ");
			}
			// An empty token is still wrapped so that onBidTokenReady can report "token_empty".
			return new BidderToken(token);
		}

		protected void onPostExecute(BidderToken result) {
			if (owner != null && result != null) {
				owner.onBidTokenReady(result.getToken(), adUnitId);
			}
		}
	}
}
