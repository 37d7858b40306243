/*
 * Connects the mediation layer's load, show and validity calls to Facebook bidding ad objects for
 * interstitial, rewarded and native units. Each load builds a fresh ad object and gives it the
 * stored app id and the unit. It wires that object's listener to the base class's notify methods
 * under one request id, optionally hands it the competing waterfall, stores it on the LoadingAd,
 * reports a bid request and starts bidding. Show methods report the call, then cast the stored
 * object back to the type its load created. isValid and setBiddingResult both read the shared
 * mCacheMaps of loaded ads, and appId is null until initSdk has run.
 */
package com.minovex.adsdk.mediation.facebook;

import android.app.Application;
import android.view.ViewGroup;

import com.minovex.adsdk.common.BidderMediationAdapter;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.LoadingAd;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.mediation.facebook.bidder.AdapterBase;
import com.minovex.adsdk.mediation.facebook.bidder.BaseAdListener;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookBidderNative;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookInterstitial;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookRewardedAdapter;
import com.minovex.adsdk.mediation.facebook.bidder.InterstitialListener;
import com.minovex.adsdk.mediation.facebook.bidder.RewardedAdListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Facebook Audience Network: every ad is won by bidding. Interstitial, rewarded and native units
 * run a bidding round (FacebookInterstitial, FacebookRewardedAdapter, FacebookBidderNative) against
 * the placement's other prices and load the Facebook ad when its bid wins.
 */
public class FacebookAdapter extends BidderMediationAdapter {
    /**
     * Set by initSdk and copied into every ad object a load creates, so loads made before init
     * pass null.
     */
    private String appId;

    @Override
    public String getPlatform() {
        return Platform.FACEBOOK.getName();
    }

    @Override
    public void initSdk(Application application, String appId, Map<String, Object> extra,
            InitListener initListener) {
        this.appId = appId;
        // Success is reported straight after the test-device setup; nothing here waits for an
        // asynchronous start.
        FacebookUtils.initTestDevices();
        initListener.onSuccess();
    }

    @Override
    public boolean isValid(String adUnitId) {
        // A unit with no cached ad, or an expired one, is never valid, whatever state its ad
        // object is in.
        LoadedAd ad = mCacheMaps.get(adUnitId);
        if (ad == null || ad.isExpired()) {
            return false;
        }
        Object object = ad.getAdObject();
        // Interstitials are checked with their own isReady before the generic AdapterBase test;
        // any other object type counts as not valid.
        if (object instanceof FacebookInterstitial) {
            return ((FacebookInterstitial) object).isReady();
        }
        return object instanceof AdapterBase && ((AdapterBase<?>) object).isAdReady();
    }

    @Override
    public void destroy(LoadedAd loadedAd) {
        FacebookUtils.destroyAd(loadedAd.getAdObject());
    }

    /** The winning unit tells the bidding kit it is shown. */
    @Override
    public void setBiddingResult(String adUnitId, boolean isWinner, Platform winner, double ecpm) {
        // Only a winning result reaches the bidding kit; losses, and the winner and ecpm
        // arguments, change nothing here.
        LoadedAd ad = mCacheMaps.get(adUnitId);
        if (isWinner && ad != null && ad.getAdObject() instanceof AdapterBase) {
            ((AdapterBase<?>) ad.getAdObject()).notifyBiddingKitWinner(adUnitId);
        }
    }

    @Override
    public void doLoadInterstitialAd(String adUnitId, LoadingAd loadingAd) {
        // The non-bidder entry point runs the same bidding load with no callback and no waterfall,
        // so the Facebook bid then runs against no other prices.
        doLoadBidderInterstitialAd(adUnitId, loadingAd, null, null);
    }

    @Override
    protected void doLoadBidderInterstitialAd(String adUnitId, LoadingAd loadingAd,
            LoadCallback loadCallback, JSONObject waterfall) {
        // Read once and captured by every listener callback below, so all events from this load
        // carry the same request id.
        final String requestId = getAdRequestId(loadingAd);
        final FacebookInterstitial ad = new FacebookInterstitial();
        ad.setAppId(appId);
        ad.setAdUnitId(adUnitId);
        ad.setListener(new InterstitialListener() {
            @Override
            public void onShown() {
                // true here and in the rewarded load, false in the native load, is the one flag
                // that differs between formats when a show is received.
                notifyAdShowReceived(adUnitId, requestId, true);
            }

            // Display needs no report of its own, because onShown already reports the show.
            @Override
            public void onDisplayed() {
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, requestId);
            }

            @Override
            public void onClosed() {
                // Both close callbacks report a close.
                notifyAdClose(adUnitId, requestId);
            }

            @Override
            public void onInterstitialDismissed() {
                notifyAdClose(adUnitId, requestId);
            }

            @Override
            public void onFailed(AdError error) {
                notifyLoadError(adUnitId, requestId, error);
            }

            @Override
            public void onLoadCompleted(JSONObject bidExtras) {
                // Bid result and loaded ad are reported separately: onLoadCompleted sends the
                // auction's extras, while onAdLoaded hands the ready ad object to
                // notifyLoadSuccess.
                notifyBidLoadSuccess(adUnitId, bidExtras);
            }

            @Override
            public void onImpression(JSONObject bidExtras) {
                // The extras built by createBidExtras store dollars under ecpm, so a winner of 150
                // cents reports 1.5; a missing key reports 0.
                AdEventReporter.reportAdImpression(adUnitId, bidExtras.optDouble("ecpm", 0d));
            }

            @Override
            public void onAdLoaded() {
                notifyLoadSuccess(adUnitId, requestId, ad);
            }

            @Override
            public void onBidAuctionComplete(JSONObject bidExtras) {
                notifyBidTokenLoadSuccess(adUnitId, requestId, bidExtras);
            }
        });
        // Without a waterfall no competing entries are set up before bidding.
        if (waterfall != null) {
            ad.createBiddingWaterfall(adUnitId, waterfall);
        }
        // The object is attached and the request reported before bidding starts, so every callback
        // that follows refers to an ad already on the LoadingAd.
        loadingAd.setAdObject(ad);
        notifyBidRequest(adUnitId, requestId);
        ad.startBidTokenTask();
    }

    @Override
    public void doLoadRewardedVideoAd(String adUnitId, LoadingAd loadingAd) {
        doLoadBidderRewardedVideoAd(adUnitId, loadingAd, null, null);
    }

    @Override
    protected void doLoadBidderRewardedVideoAd(String adUnitId, LoadingAd loadingAd,
            LoadCallback loadCallback, JSONObject waterfall) {
        final String requestId = getAdRequestId(loadingAd);
        final FacebookRewardedAdapter ad = new FacebookRewardedAdapter();
        ad.setAppId(appId);
        ad.setAdUnitId(adUnitId);
        ad.setListener(new RewardedAdListener() {
            @Override
            public void onShown() {
                notifyAdShowReceived(adUnitId, requestId, true);
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, requestId);
            }

            @Override
            public void onRewardedVideoClosed() {
                notifyAdClose(adUnitId, requestId);
            }

            @Override
            public void onRewardedVideoCompleted() {
                notifyRewardedVideoCompleted(adUnitId, requestId);
            }

            @Override
            public void onFailed(AdError error) {
                notifyLoadError(adUnitId, requestId, error);
            }

            @Override
            public void onLoadCompleted(JSONObject bidExtras) {
                notifyBidLoadSuccess(adUnitId, bidExtras);
            }

            @Override
            public void onImpression(JSONObject bidExtras) {
                AdEventReporter.reportAdImpression(adUnitId, bidExtras.optDouble("ecpm", 0d));
            }

            @Override
            public void onAdLoaded() {
                notifyLoadSuccess(adUnitId, requestId, ad);
            }

            @Override
            public void onBidAuctionComplete(JSONObject bidExtras) {
                notifyBidTokenLoadSuccess(adUnitId, requestId, bidExtras);
            }
        });
        // Unlike the interstitial and native loads, the waterfall is passed even when it is null.
        ad.loadWaterfall(adUnitId, waterfall);
        loadingAd.setAdObject(ad);
        notifyBidRequest(adUnitId, requestId);
        // Each ad type has its own bidding start: startBidTokenTask for interstitial, startBidding
        // here, fetchBidToken for native.
        ad.startBidding();
    }

    @Override
    public void doLoadNativeAd(String adUnitId, LoadingAd loadingAd) {
        doLoadBidderNativeAd(adUnitId, loadingAd, null, null);
    }

    @Override
    protected void doLoadBidderNativeAd(String adUnitId, LoadingAd loadingAd,
            LoadCallback loadCallback, JSONObject waterfall) {
        final String requestId = getAdRequestId(loadingAd);
        final FacebookBidderNative ad = new FacebookBidderNative();
        ad.setAppId(appId);
        ad.setAdUnitId(adUnitId);
        ad.setListener(new BaseAdListener() {
            @Override
            public void onShown() {
                notifyAdShowReceived(adUnitId, requestId, false);
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, requestId);
            }

            @Override
            public void onFailed(AdError error) {
                notifyLoadError(adUnitId, requestId, error);
            }

            @Override
            public void onLoadCompleted(JSONObject bidExtras) {
                notifyBidLoadSuccess(adUnitId, bidExtras);
            }

            @Override
            public void onImpression(JSONObject bidExtras) {
                AdEventReporter.reportAdImpression(adUnitId, bidExtras.optDouble("ecpm", 0d));
            }

            @Override
            public void onAdLoaded() {
                notifyLoadSuccess(adUnitId, requestId, ad);
            }

            @Override
            public void onBidAuctionComplete(JSONObject bidExtras) {
                notifyBidTokenLoadSuccess(adUnitId, requestId, bidExtras);
            }
        });
        if (waterfall != null) {
            ad.createWaterfall(adUnitId, waterfall);
        }
        loadingAd.setAdObject(ad);
        notifyBidRequest(adUnitId, requestId);
        ad.fetchBidToken();
    }

    @Override
    protected void doShowInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        // The show call is reported before the ad is asked to show; the cast assumes the object
        // came from doLoadBidderInterstitialAd, and any other type throws ClassCastException.
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
        ((FacebookInterstitial) loadedAd.getAdObject()).show2(adUnitId);
    }

    @Override
    protected void doShowBidInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        // Bidder and non-bidder shows are the same, as every Facebook ad here is loaded by
        // bidding.
        doShowInterstitialAd(adUnitId, loadedAd);
    }

    @Override
    protected void doShowRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
        ((FacebookRewardedAdapter) loadedAd.getAdObject()).show(adUnitId);
    }

    @Override
    protected void doShowBidRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        doShowRewardedVideoAd(adUnitId, loadedAd);
    }

    @Override
    protected void doShowNativeAd(String adUnitId, LoadedAd loadedAd, ViewGroup parent, int layoutId) {
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
        FacebookBidderNative ad = (FacebookBidderNative) loadedAd.getAdObject();
        // The ad is passed to its own renderAd together with the parent and layout to fill.
        ad.renderAd(adUnitId, ad, parent, layoutId);
    }

    @Override
    protected void doShowBidNativeAd(String adUnitId, ViewGroup parent, int layoutId, LoadedAd loadedAd) {
        // Same as a plain native show; only the argument order of the two methods differs.
        doShowNativeAd(adUnitId, loadedAd, parent, layoutId);
    }
}
