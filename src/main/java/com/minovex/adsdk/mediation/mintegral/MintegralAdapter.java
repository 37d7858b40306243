/*
 * Connects the host SDK's BidderMediationAdapter contract to the Mintegral (MBridge) SDK for
 * banner, interstitial video, native, native-interstitial and rewarded video ads, through a
 * waterfall path and a bidding path. Waterfall loads build an SDK handler and attach a listener
 * that turns SDK callbacks into the base class's notify calls. They then pass the handler, view or
 * campaign holder to notifyLoadSuccess, and the matching show method casts LoadedAd.getAdObject()
 * back to that type. Bidding loads first run a BidManager auction, keep each BidResponsed per ad
 * unit in bidResponses, and then load the creative from the bid token. setBiddingResult later
 * sends the win or loss notice and drops the entry, and destroy and destroyLoadingAd also drop it;
 * splash loads and shows fail as not supported.
 */
package com.minovex.adsdk.mediation.mintegral;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.mbridge.msdk.widget.MBAdChoice;
import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BidderMediationAdapter;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.LoadingAd;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.SplashAdListener;
import com.minovex.adsdk.common.nativeview.NativeInterstitialActivity;
import com.minovex.adsdk.common.nativeview.NativeViewBinder;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds two pieces of state beyond the base class: the mute flag read when video handlers are
 * built, and the pending bid responses keyed by ad unit id. Each load method pairs with a show
 * method of the same ad type that casts the stored ad object back. The object type chosen in a
 * load must therefore stay in step with that cast and with the instanceof branches in destroy and
 * destroyLoadingAd.
 */
public class MintegralAdapter extends BidderMediationAdapter {

    /**
     * Written by muteAd and read only when doLoadInterstitialAd or doLoadRewardedVideoAd builds
     * its handler, so a change affects later loads, not handlers already loaded.
     */
    private boolean muted;

    @Override
    public String getPlatform() {
        // The same platform name is written as winbidder in getJsonObject.
        return Platform.MINTEGRAL.getName();
    }


    @Override
    public String getPlatformVersion() {
        // A literal returned as is; the SDK is not asked for its version at runtime.
        return "16.4.31.41400-kjv-v2-SNAPSHOT";
    }


    @Override
    public HashSet<String> getAdShowActivitySet() {
        // A new set is built on every call, so a caller that modifies the result does not change
        // what later calls return. The entries are fully qualified MBridge activity class names
        // held as plain strings, so they only match while the SDK keeps those class names.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        hashSet.add("com.mbridge.msdk.out.LoadingActivity");
        hashSet.add("com.mbridge.msdk.activity.MBCommonActivity");
        return hashSet;
    }

    /**
     * Reads appKey from extra, builds the SDK configuration map from appId and appKey, and starts
     * initialization; the result arrives asynchronously through SDKInitStatusListener and is
     * forwarded to initCallback. A missing key fails at once through the early return, and the
     * catch turns anything thrown before init returns into an INIT_FAILED error, for example a
     * ClassCastException when the appKey value is not a String.
     */
    @Override
    public void initSdk(Application application, String appId, Map<String, Object> extra,
            InitListener initCallback) {
        try {
            // The default lets a null extra, a missing key and a null value all reach the same
            // isEmpty check below.
            String appKey = "";
            if (extra != null && extra.containsKey("appKey")) {
                appKey = (String) extra.get("appKey");
            }
            // TextUtils.isEmpty treats both null and the empty string as missing; in that case the
            // SDK is never touched and initCallback gets INIT_FAILED straight away.
            if (TextUtils.isEmpty(appKey)) {
                initCallback.onError(AdError.INIT_FAILED.withMessage("appKey is null"));
                return;
            }
            Logger.log("ADSDK_Adapter.Mintegral", "appId = " + appId + "   appKey = " + appKey);

            // init takes the configuration map rather than the raw ids, so the map is built from
            // appId and appKey first.
            MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            Map<String, String> skMap = mBridgeSDK.getMBConfigurationMap(appId, appKey);
            // The listener forwards success, or INIT_FAILED carrying the SDK's own failure
            // message, to initCallback.
            mBridgeSDK.init(skMap, application, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    if (Logger.isDebug()) {
                        Logger.log("ADSDK_Adapter.Mintegral", "onInitSuccess");
                    }
                    initCallback.onSuccess();
                }

                @Override
                public void onInitFail(String msg) {
                    if (Logger.isDebug()) {
                        Logger.log("ADSDK_Adapter.Mintegral", "onInitFail：" + msg);
                    }
                    initCallback.onError(AdError.INIT_FAILED.withMessage(msg));
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown synchronously here; failures the SDK reports
            // later come only through onInitFail.
            e.printStackTrace();
            initCallback.onError(AdError.INIT_FAILED.withMessage(e.getMessage()));
        }
    }

    /**
     * Works from the cached LoadedAd for the unit. No entry or an expired entry is invalid, and a
     * waterfall rewarded or interstitial handler is valid only while its isReady() is true. Any
     * object that is neither of those two handler types is valid once it is cached and unexpired.
     */
    @Override
    public boolean isValid(String adUnitId) {
        boolean valid = true;
        if (!mCacheMaps.containsKey(adUnitId)) {
            valid = false;
        } else {
            LoadedAd ad = mCacheMaps.get(adUnitId);
            // Expiry is checked first, so an expired video handler is invalid even if the SDK
            // still reports it ready.
            if (ad.isExpired()) {
                valid = false;
            } else {
                // For these handler types the SDK's readiness replaces the default true; for
                // example, a cached, unexpired rewarded handler whose isReady() returns false
                // makes the unit invalid.
                if (ad.getAdObject() instanceof MBRewardVideoHandler) {
                    MBRewardVideoHandler handler = (MBRewardVideoHandler) ad.getAdObject();
                    valid = handler.isReady();
                }
                if (ad.getAdObject() instanceof MBInterstitialVideoHandler) {
                    MBInterstitialVideoHandler handler = (MBInterstitialVideoHandler) ad.getAdObject();
                    valid = handler.isReady();
                }

            }
        }
        return valid;
    }


    /**
     * Releases the SDK object of a loaded ad with the call that matches its type: release for
     * banner views and waterfall native handlers, bidRelease for bid native handlers. Interstitial
     * and rewarded handlers take none of the branches. The pending bid response for the unit is
     * then dropped, so a later setBiddingResult finds nothing and sends no notice.
     */
    @Override
    public void destroy(LoadedAd loadedAd) {
        // 不管有没有展示都销毁
        if (loadedAd.getAdObject() instanceof MBBannerView) {
            MBBannerView clearView = (MBBannerView) loadedAd.getAdObject();
            clearView.release();
        } else if (loadedAd.getAdObject() instanceof CampaignNativeHolder) {
            // A holder may carry a null handler, so each release is guarded.
            MBNativeHandler nativeHandler = ((CampaignNativeHolder) loadedAd.getAdObject()).nativeHandler;
            if (nativeHandler != null) {
                nativeHandler.release();
            }
        } else if (loadedAd.getAdObject() instanceof CampaignBidHolder) {
            // CampaignBidHolder is released through bidRelease, the bid-handler counterpart of
            // release used in the branch above.
            MBBidNativeHandler nativeHandler = ((CampaignBidHolder) loadedAd.getAdObject()).bidHandler;
            if (nativeHandler != null) {
                nativeHandler.bidRelease();
            }
        }
        // The bid map is keyed by ad unit id, taken from the LoadingAd that produced this ad;
        // without a LoadingAd the entry stays in place.
        LoadingAd load = loadedAd.getLoadingAd();
        if (load != null) {
            bidResponses.remove(load.getAdUnitId());
        }
    }

    /**
     * Cancels an in-flight load according to what is currently stored on the LoadingAd. Bidding
     * loads first store the BidManager and, for banners and native, replace it with the view or
     * handler once the bid succeeds, so the branch taken depends on how far the load has got.
     */
    @Override
    public void destroyLoadingAd(LoadingAd loadingAd) {
        if (loadingAd == null) {
            return;
        }
        if (loadingAd.getAdObject() instanceof MBBannerView) {
            MBBannerView view = (MBBannerView) loadingAd.getAdObject();
            view.release();
        } else if (loadingAd.getAdObject() instanceof BidManager) {
            BidManager manager = (BidManager) loadingAd.getAdObject();
            // Detaching the listener drops the callbacks the bidder load methods installed on this
            // manager, so their onSuccessed and onFailed are no longer attached to it.
            manager.setBidListener(null);
        } else if (loadingAd.getAdObject() instanceof MBNativeHandler) {
            MBNativeHandler nativeHandler = (MBNativeHandler) loadingAd.getAdObject();
            nativeHandler.release();
        } else if (loadingAd.getAdObject() instanceof MBBidNativeHandler) {
            MBBidNativeHandler nativeHandler = (MBBidNativeHandler) loadingAd.getAdObject();
            nativeHandler.bidRelease();
        }
        // Removed whatever the object type, even when no branch matched, so a cancelled bid leaves
        // no response behind for setBiddingResult.
        bidResponses.remove(loadingAd.getAdUnitId());
    }


    /**
     * Creates and loads a banner view for the waterfall path. The SDK BannerSize is built from
     * fixed constructor arguments. The view becomes the ad object that doShowBannerAd casts and
     * destroy releases.
     */
    @Override
    public void doLoadBannerAd(String adUnitId, LoadingAd loadingAd, BannerSize size) {

        // The view is built with the application context, not an activity.
        MBBannerView mbBannerView = new MBBannerView(getApplicationCtx());
        mbBannerView.init(new com.mbridge.msdk.out.BannerSize(4,
                50, 320), "", adUnitId);
        // The close button is turned off and the refresh time set to 0 before the listener is
        // attached and before load() is issued.
        mbBannerView.setAllowShowCloseBtn(false);
        mbBannerView.setRefreshTime(0);
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  onLoadFailed errorMsg:" + msg);
                }
                // Load errors are prefixed with the platform name, and the request id is read from
                // loadingAd at callback time rather than captured in advance.
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage("Mintegral: " + msg));
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  onLoadSuccessed" + adUnitId);
                }
                // The view passed here is the same object already stored on loadingAd, so before
                // and after success the base class and destroyLoadingAd see one object.
                notifyLoadSuccess(adUnitId, getAdRequestId(loadingAd), mbBannerView);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  onLogImpression" + adUnitId);
                }
                // The impression comes from the SDK's own impression callback; doShowBannerAd
                // separately reports the show call through notifyCallAdShow.
                notifyAdShowReceived(adUnitId, getAdRequestId(loadingAd), true);
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  onClick" + adUnitId);
                }
                notifyAdClick(adUnitId, getAdRequestId(loadingAd));
            }

            // This and the remaining banner callbacks only log and send no notification.
            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  onLeaveApp" + adUnitId);
                }
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  showFullScreen" + adUnitId);
                }
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  closeFullScreen" + adUnitId);
                }
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBannerAd  onCloseBanner" + adUnitId);
                }
            }

        });
        // Stored before load() so a cancellation that arrives while the request is in flight finds
        // an MBBannerView and releases it.
        loadingAd.setAdObject(mbBannerView);
        mbBannerView.load();
        notifyNetworkRequest(adUnitId, getAdRequestId(loadingAd));
    }

    /**
     * Loads a waterfall interstitial video handler and reports the handler itself as the loaded ad
     * object, which isValid checks through isReady() and doShowInterstitialAd shows.
     */
    @Override
    public void doLoadInterstitialAd(String adUnitId, LoadingAd loadingAd) {
        // Built with the application context and the unit id, the same shape used for the rewarded
        // handler.
        MBInterstitialVideoHandler videoHandler = new MBInterstitialVideoHandler(getApplicationCtx(), "", adUnitId);
        videoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            // Only logs; the load is reported as successful from onVideoLoadSuccess below, once
            // the video has loaded.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onLoadSuccess" + adUnitId);
                }
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onVideoLoadSuccess" + adUnitId);
                }
                notifyLoadSuccess(adUnitId, getAdRequestId(loadingAd), videoHandler);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onVideoLoadFail errorMsg:" + msg);
                }
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage("Mintegral: " + msg));
            }

            // The SDK's onAdShow is treated as the impression.
            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onAdShow " + adUnitId);
                }
                notifyAdShowReceived(adUnitId, getAdRequestId(loadingAd), true);
            }

            // Close is reported the same way whatever the reward info says.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onAdClose " + adUnitId);
                }
                notifyAdClose(adUnitId, getAdRequestId(loadingAd));
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onShowFail onShowFail:" + msg);
                }
                // Show failures are reported by ad unit only, without a request id.
                notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(msg));
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onVideoAdClicked " + adUnitId);
                }
                notifyAdClick(adUnitId, getAdRequestId(loadingAd));
            }

            // On this interstitial path, video completion and the end card only log; completion is
            // not forwarded as a reward.
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onVideoComplete " + adUnitId);
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onEndcardShow " + adUnitId);
                }
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadInterstitialAd  onAdCloseWithIVReward " + adUnitId);
                }
            }
        });
        // 1 = muted, 2 = sound on
        videoHandler.playVideoMute(muted ? 1 : 2);
        // Issued after both the listener and the mute mode are set, so the handler is fully
        // configured before any load callback.
        videoHandler.load();
        notifyNetworkRequest(adUnitId, getAdRequestId(loadingAd));
    }


    /**
     * Requests one native campaign for the unit with video allowed. On success it wraps the first
     * campaign and the handler in a CampaignNativeHolder. doShowNativeAd and
     * doShowNativeInterstitialAd cast that holder, and destroy recognises it to release the
     * handler.
     */
    @Override
    public void doLoadNativeAd(String adUnitId, LoadingAd loadingAd) {
        // Captured once and reused by every callback, while the other waterfall loads look the id
        // up again inside each callback.
        String requestId = getAdRequestId(loadingAd);
        Map<String, Object> mParams = MBNativeHandler.getNativeProperties("", adUnitId);
        // ad_num 1 asks for a single campaign, matching the single list.get(0) taken on load.
        mParams.put("ad_num", 1);
        mParams.put("videoSupport", true);
        MBNativeHandler nativeHandler = new MBNativeHandler(mParams, getApplicationCtx());
        // Stored before load() so destroyLoadingAd can release the handler if the request is
        // abandoned.
        loadingAd.setAdObject(nativeHandler);
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int n) {
                // A null or empty list counts as a load failure, so list.get(0) below never runs
                // on an empty list.
                if (list == null || list.isEmpty()) {
                    notifyLoadError(adUnitId, requestId, AdError.LOAD_FAILED.withMessage("native ad list is empty"));
                    return;
                }
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadNativeAd onAdLoaded, adUnitId = " + adUnitId);
                }
                // Only the first campaign is kept, paired with the handler that must later
                // register its views and be released.
                notifyLoadSuccess(adUnitId, requestId, new CampaignNativeHolder(list.get(0), nativeHandler));

            }

            @Override
            public void onAdLoadError(String err) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadNativeAd onAdLoadError, adUnitId = " + adUnitId);
                }
                // The SDK error text goes through without the platform prefix that the video and
                // banner paths add.
                notifyLoadError(adUnitId, requestId, AdError.LOAD_FAILED.withMessage(err));
            }

            @Override
            public void onAdClick(Campaign campaign) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadNativeAd onAdClick, adUnitId = " + adUnitId);
                }
                notifyAdClick(adUnitId, requestId);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadNativeAd onAdFramesLoaded, adUnitId = " + adUnitId);
                }
            }

            @Override
            public void onLoggingImpression(int i) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadNativeAd onLoggingImpression, adUnitId = " + adUnitId);
                }
                // The SDK's impression logging callback stands for the impression.
                notifyAdShowReceived(adUnitId, requestId, true);
            }
        });
        nativeHandler.load();
        notifyNetworkRequest(adUnitId, requestId);
    }

    /**
     * Loads a waterfall rewarded video handler and reports the handler itself as the loaded ad
     * object, which isValid checks through isReady() and doShowRewardedVideoAd shows.
     */
    @Override
    public void doLoadRewardedVideoAd(String adUnitId, LoadingAd loadingAd) {
        MBRewardVideoHandler mBRewardVideoHandler = new MBRewardVideoHandler(getApplicationCtx(), "",
                adUnitId);
        mBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onLoadSuccess" + adUnitId);
                }
            }

            // Success is reported only once the video itself has loaded; the earlier onLoadSuccess
            // only logs.
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onVideoLoadSuccess" + adUnitId);
                }
                notifyLoadSuccess(adUnitId, getAdRequestId(loadingAd), mBRewardVideoHandler);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onVideoLoadFail errorMsg:" + msg);
                }
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage("Mintegral: " + msg));
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onAdShow " + adUnitId);
                }

                // The SDK's onAdShow is treated as the impression.
                notifyAdShowReceived(adUnitId, getAdRequestId(loadingAd), true);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onAdClose rewardInfo :"
                            + "RewardName:" + rewardInfo.getRewardName()
                            + "RewardAmout:" + rewardInfo.getRewardAmount()
                            + " isCompleteView："+ rewardInfo.isCompleteView()
                    );
                }
                // Close is reported the same way whether or not the view completed.
                notifyAdClose(adUnitId, getAdRequestId(loadingAd));
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onShowFail errorMsg:" + msg);
                }
                notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(msg));


            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onVideoAdClicked " + adUnitId);
                }
                notifyAdClick(adUnitId, getAdRequestId(loadingAd));
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onVideoComplete " + adUnitId);
                }
                // Video completion is what the base class receives as the rewarded event; the
                // reward name and amount from RewardInfo are only logged at close.
                notifyRewardedVideoCompleted(adUnitId, getAdRequestId(loadingAd));
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadRewardedVideoAd  onEndcardShow");
                }
            }
        });
        // 1 = muted, 2 = sound on
        mBRewardVideoHandler.playVideoMute(muted ? 1 : 2);
        mBRewardVideoHandler.load();
        notifyNetworkRequest(adUnitId, getAdRequestId(loadingAd));
    }

    /**
     * Fails at once through notifyLoadError; splashCallback is never invoked and no network
     * request is reported.
     */
    @Override
    public void doLoadSplashAd(String adUnitId, LoadingAd loadingAd, SplashAdListener splashCallback) {
        //Mintegral 不支持该 splash 模式。
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    /**
     * Puts the loaded banner view into the caller's container. The container is made visible and
     * emptied first, which removes any earlier ad in it, and the banner is centered at
     * wrap-content size.
     */
    @Override
    protected void doShowBannerAd(String adUnitId, LoadedAd loadedAd,
            ViewGroup viewGroup) {
        MBBannerView mbBannerView = (MBBannerView) loadedAd.getAdObject();
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        viewGroup.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // that still has one, so the old parent is cleared first; this removes every child of that
        // parent, not only the banner.
        if (mbBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mbBannerView.getParent()).removeAllViews();
        }
        viewGroup.addView(mbBannerView, lp);
        // Reports the show call only; the impression comes later from the load listener's
        // onLogImpression.
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
    }

    /**
     * Casts back to the waterfall handler from doLoadInterstitialAd, so a LoadedAd from another
     * path throws ClassCastException here. The outcome arrives through onAdShow or onShowFail on
     * the listener set at load time.
     */
    @Override
    protected void doShowInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        MBInterstitialVideoHandler videoHandler = (MBInterstitialVideoHandler) loadedAd.getAdObject();
        videoHandler.show();
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
    }

    /**
     * Inflates the caller's layout through NativeAdViewHolder and fills whichever optional slots
     * it provides with campaign data and SDK widgets. It then registers the clickable views with
     * the native handler and replaces the container's content with the root view. Each null check
     * on the holder, campaign and handler reports a show error and returns before anything is
     * inflated.
     */
    @Override
    protected void doShowNativeAd(String adUnitId, LoadedAd loadedAd, ViewGroup viewGroup, int layoutId) {
        CampaignNativeHolder nativeHolder = (CampaignNativeHolder) loadedAd.getAdObject();
        if (nativeHolder == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mbNativeHandler == null"));
            return;
        }
        Campaign mCampagin = nativeHolder.campaign;

        if (mCampagin == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mCampagin == null"));
            return;
        }
        MBNativeHandler mbNativeHandler = nativeHolder.nativeHandler;

        if (mbNativeHandler == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mbNativeHandler == null"));
            return;
        }
        // Captured for the media-view click callback below, which can fire well after this method
        // has returned.
        String requestId = getAdRequestId(loadedAd);
        // The layout is inflated with the application context, while the SDK widgets below use the
        // container's context.
        NativeAdViewHolder viewHolder = NativeAdViewHolder.create(getApplicationCtx(), layoutId);
        // Every slot is optional: a layout that lacks one simply skips that part of the binding.
        if (viewHolder.adChoicesContainer != null) {
            MBAdChoice adChoice = new MBAdChoice(viewGroup.getContext());

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The AdChoices widget is bound to the campaign and added at wrap-content size to a
            // container that was emptied first.
            adChoice.setCampaign(mCampagin);
            viewHolder.adChoicesContainer.removeAllViews();
            viewHolder.adChoicesContainer.addView(adChoice, lp);
        }
        if (viewHolder.iconMediaView != null) {
            // The slot named iconMediaView receives the SDK media view for the campaign, with
            // fullscreen turned off; of its callbacks, only onVideoAdClicked sends a notification,
            // as an ad click.
            MBMediaView mbMediaView = new MBMediaView(viewGroup.getContext());
            mbMediaView.setIsAllowFullScreen(false);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mbMediaView.setNativeAd(mCampagin);
            viewHolder.iconMediaView.removeAllViews();
            viewHolder.iconMediaView.addView(mbMediaView, lp);
            mbMediaView.setOnMediaViewListener(new OnMBMediaViewListener() {
                @Override
                public void onEnterFullscreen() {

                }

                @Override
                public void onExitFullscreen() {

                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {

                }

                @Override
                public void onVideoAdClicked(Campaign campaign) {

                    if (Logger.isDebug()) {
                        Logger.log("ADSDK_Adapter.Mintegral", "doShowNativeAd  onVideoAdClicked " + adUnitId);
                    }
                    notifyAdClick(adUnitId, requestId);
                }

                @Override
                public void onVideoStart() {

                }
            });

        }
        // Text slots take the campaign's app name and description.
        if (viewHolder.titleView != null) {
            viewHolder.titleView.setText(mCampagin.getAppName());
        }
        if (viewHolder.descView != null) {
            viewHolder.descView.setText(mCampagin.getAppDesc());
        }
        // The slot named mediaView receives a plain ImageView with the campaign icon URL loaded by
        // Glide bound to the application context, so the request is not tied to an activity
        // lifecycle.
        if (viewHolder.mediaView != null) {
            ImageView imageView = new ImageView(viewGroup.getContext());
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            viewHolder.mediaView.addView(imageView, imageLayoutParams);
            Glide.with(getApplicationCtx()).load(mCampagin.getIconUrl()).into(imageView);
        }

        // The root view is always clickable and the call-to-action view is added when the layout
        // has one; registerView takes the title view first and this list as the click targets.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(viewHolder.rootView);
        if (viewHolder.ctaView != null) {
            clickViewList.add(viewHolder.ctaView);
        }
        mbNativeHandler.registerView(viewHolder.titleView, clickViewList, mCampagin);
        // The container is emptied only after binding has succeeded, so the early returns above
        // leave its previous content in place.
        viewGroup.removeAllViews();
        viewGroup.addView(viewHolder.rootView);
        notifyCallAdShow(adUnitId, requestId, false);
    }

    /**
     * Hands the loaded object to NativeInterstitialActivity, which calls back into the
     * NativeViewBinder to build the content and to report close or show errors. The show call is
     * reported before the activity is launched. The request id is captured once for the media-view
     * click callback.
     */
    @Override
    protected void doShowNativeInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        Object ad = loadedAd.getAdObject();
        // Only null is rejected here; the cast to CampaignNativeHolder happens later, inside
        // createView.
        if (ad == null) {
            Logger.log("ADSDK_Adapter.Mintegral", "Show native interstitial ad fail: responseAd.getAd() is null");
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("responseAd.getAd() is null"));
            return;
        }
        String requestId = getAdRequestId(loadedAd);
        // Because this comes before the activity opens, a failure inside createView follows a show
        // call that has already been reported.
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
        NativeInterstitialActivity.show(adUnitId, ad, new NativeViewBinder() {
            @Override
            public View createView(Object o, View view) {
                // The object passed back is expected to be the holder given to show(); any other
                // type throws ClassCastException inside the binder.
                CampaignNativeHolder nativeHolder = (CampaignNativeHolder) o;
                Campaign mCampagin = nativeHolder.campaign;
                // Returning null after reporting a show error means no content view is produced
                // for the activity.
                if (mCampagin == null) {
                    notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mCampagin == null"));
                    return null;
                }
                MBNativeHandler mbNativeHandler = nativeHolder.nativeHandler;
                if (mbNativeHandler == null) {
                    notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mbNativeHandler == null"));
                    return null;
                }
                // Here the view comes from the activity and is only bound, not inflated from a
                // layout id as in doShowNativeAd.
                NativeAdViewHolder viewHolder = NativeAdViewHolder.bind(view);
                if (viewHolder.adChoicesContainer != null) {
                    MBAdChoice adChoice = new MBAdChoice(view.getContext());

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    adChoice.setCampaign(mCampagin);
                    viewHolder.adChoicesContainer.removeAllViews();
                    viewHolder.adChoicesContainer.addView(adChoice, lp);
                }
                // Same media view setup as the in-feed native path, using the supplied view's
                // context.
                if (viewHolder.iconMediaView != null) {
                    MBMediaView mbMediaView = new MBMediaView(view.getContext());
                    mbMediaView.setIsAllowFullScreen(false);

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    mbMediaView.setNativeAd(mCampagin);
                    viewHolder.iconMediaView.removeAllViews();
                    viewHolder.iconMediaView.addView(mbMediaView, lp);
                    mbMediaView.setOnMediaViewListener(new OnMBMediaViewListener() {
                        @Override
                        public void onEnterFullscreen() {

                        }

                        @Override
                        public void onExitFullscreen() {

                        }

                        @Override
                        public void onStartRedirection(Campaign campaign, String s) {
                        }

                        @Override
                        public void onFinishRedirection(Campaign campaign, String s) {

                        }

                        @Override
                        public void onRedirectionFailed(Campaign campaign, String s) {

                        }

                        @Override
                        public void onVideoAdClicked(Campaign campaign) {

                            if (Logger.isDebug()) {
                                Logger.log("ADSDK_Adapter.Mintegral", "doShowNativeInterstitialAd  onVideoAdClicked " + adUnitId);
                            }
                            notifyAdClick(adUnitId, requestId);
                        }

                        @Override
                        public void onVideoStart() {

                        }
                    });

                }
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(mCampagin.getAppName());
                }
                if (viewHolder.descView != null) {
                    viewHolder.descView.setText(mCampagin.getAppDesc());
                }
                // The icon is loaded only when its URL is non-empty, and Glide is bound to the
                // ImageView so the request follows that view's lifecycle.
                if (viewHolder.mediaView != null && !TextUtils.isEmpty(mCampagin.getIconUrl())) {
                    ImageView imageView = new ImageView(view.getContext());
                    FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    viewHolder.mediaView.addView(imageView, imageLayoutParams);
                    Glide.with(imageView).load(mCampagin.getIconUrl()).into(imageView);
                }
                List<View> clickViewList = new ArrayList<>();
                // In this full-screen form the call-to-action view is hidden and only the root
                // view is registered as clickable.
                if (viewHolder.ctaView != null) {
                    viewHolder.ctaView.setVisibility(View.GONE);
                }
                clickViewList.add(viewHolder.rootView);
                mbNativeHandler.registerView(viewHolder.titleView, clickViewList, mCampagin);
                return viewHolder.rootView;
            }

            // Releases the native handler when the activity closes, then reports the close with
            // the request id of the LoadedAd captured by this binder.
            @Override
            public void onClose(String adUnitId, Object o) {
                CampaignNativeHolder nativeHolder = (CampaignNativeHolder) o;
                MBNativeHandler mbNativeHandler = nativeHolder.nativeHandler;
                if (mbNativeHandler != null) {
                    mbNativeHandler.release();
                }
                notifyAdClose(adUnitId, getAdRequestId(loadedAd));
            }

            // Errors raised by the activity are forwarded as show failures for the unit.
            @Override
            public void onShowError(String adUnitId, String msg, Object o) {
                notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(msg));
            }
        }, getCurActivity());
        if (Logger.isDebug()) {
            Logger.log("ADSDK_Adapter.Mintegral", "showNativeInterAd adUnitId : " + adUnitId);
        }
    }

    /**
     * Casts back to the waterfall MBRewardVideoHandler from doLoadRewardedVideoAd; impression,
     * completion and close come through that load's listener.
     */
    @Override
    protected void doShowRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        MBRewardVideoHandler mBRewardVideoHandler = (MBRewardVideoHandler) loadedAd.getAdObject();
        mBRewardVideoHandler.show();
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
    }

    @Override
    protected void doShowSplashAd(String adUnitId, LoadedAd loadedAd, ViewGroup viewGroup) {
        // Splash is not supported, so the show request fails at once with NOT_SUPPORTED.
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    /**
     * Same steps as doShowBannerAd, applied to the MBBannerView that doLoadBidderBannerAd loaded
     * from a bid token.
     */
    @Override
    protected void doShowBidBannerAd(String adUnitId, LoadedAd loadedAd,
            ViewGroup viewGroup) {
        MBBannerView mbBannerView = (MBBannerView) loadedAd.getAdObject();
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        viewGroup.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // As in the waterfall banner show, the old parent is cleared so addView does not throw for
        // a view that already has a parent.
        if (mbBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mbBannerView.getParent()).removeAllViews();
        }
        viewGroup.addView(mbBannerView, lp);
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
    }

    @Override
    protected void doShowBidInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        MBBidInterstitialVideoHandler videoHandler = (MBBidInterstitialVideoHandler) loadedAd.getAdObject();
        // showFromBid is the bid handler's show call; the object must be the
        // MBBidInterstitialVideoHandler that doLoadBidderInterstitialAd passed to
        // notifyLoadSuccess.
        videoHandler.showFromBid();
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
    }

    /**
     * Mirrors doShowNativeAd for a CampaignBidHolder, whose handler is an MBBidNativeHandler; the
     * parameter order puts the container and layout id before the LoadedAd.
     */
    @Override
    protected void doShowBidNativeAd(String adUnitId, ViewGroup viewGroup, int layoutId, LoadedAd loadedAd) {
        CampaignBidHolder nativeHolder = (CampaignBidHolder) loadedAd.getAdObject();
        if (nativeHolder == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mintegralBidNativeAd == null"));
            return;
        }
        Campaign mCampagin = nativeHolder.campaign;

        if (mCampagin == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mCampagin == null"));
            return;
        }
        MBBidNativeHandler mbNativeHandler = nativeHolder.bidHandler;

        if (mbNativeHandler == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mbBidNativeHandler == null"));
            return;
        }
        // Captured for the media-view click callback, which can fire after this method returns.
        String requestId = getAdRequestId(loadedAd);
        NativeAdViewHolder viewHolder = NativeAdViewHolder.create(getApplicationCtx(), layoutId);
        if (viewHolder.adChoicesContainer != null) {
            MBAdChoice adChoice = new MBAdChoice(viewGroup.getContext());

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            adChoice.setCampaign(mCampagin);
            viewHolder.adChoicesContainer.removeAllViews();
            viewHolder.adChoicesContainer.addView(adChoice, lp);
        }
        if (viewHolder.iconMediaView != null) {
            MBMediaView mbMediaView = new MBMediaView(viewGroup.getContext());
            mbMediaView.setIsAllowFullScreen(false);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mbMediaView.setNativeAd(mCampagin);
            viewHolder.iconMediaView.removeAllViews();
            viewHolder.iconMediaView.addView(mbMediaView, lp);
            mbMediaView.setOnMediaViewListener(new OnMBMediaViewListener() {
                @Override
                public void onEnterFullscreen() {

                }

                @Override
                public void onExitFullscreen() {

                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {

                }

                @Override
                public void onVideoAdClicked(Campaign campaign) {

                    if (Logger.isDebug()) {
                        Logger.log("ADSDK_Adapter.Mintegral", "doShowBidNativeAd  onVideoAdClicked " + adUnitId);
                    }
                    notifyAdClick(adUnitId, requestId);
                }

                @Override
                public void onVideoStart() {

                }
            });

        }
        if (viewHolder.titleView != null) {
            viewHolder.titleView.setText(mCampagin.getAppName());
        }
        if (viewHolder.descView != null) {
            viewHolder.descView.setText(mCampagin.getAppDesc());
        }
        if (viewHolder.mediaView != null) {
            ImageView imageView = new ImageView(viewGroup.getContext());
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            viewHolder.mediaView.addView(imageView, imageLayoutParams);
            Glide.with(getApplicationCtx()).load(mCampagin.getIconUrl()).into(imageView);
        }

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(viewHolder.rootView);
        if (viewHolder.ctaView != null) {
            clickViewList.add(viewHolder.ctaView);
        }
        // The bid handler registers the same click list as the waterfall native path: the root,
        // plus the call-to-action view when present.
        mbNativeHandler.registerView(viewHolder.titleView, clickViewList, mCampagin);
        viewGroup.removeAllViews();
        viewGroup.addView(viewHolder.rootView);
        notifyCallAdShow(adUnitId, requestId, false);
    }

    /**
     * Mirrors doShowNativeInterstitialAd for the bid path: the binder casts to CampaignBidHolder,
     * hides the call-to-action view, and on close calls bidRelease instead of release.
     */
    @Override
    protected void doShowBidNativeInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        Object ad = loadedAd.getAdObject();
        if (ad == null) {
            Logger.log("ADSDK_Adapter.Mintegral", "Show bid native interstitial ad fail: responseAd.getAd() is null");
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("responseAd.getAd() is null"));
            return;
        }
        String requestId = getAdRequestId(loadedAd);
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
        NativeInterstitialActivity.show(adUnitId, ad, new NativeViewBinder() {
            @Override
            public View createView(Object o, View view) {
                // A holder of any other type throws ClassCastException here.
                CampaignBidHolder nativeHolder = (CampaignBidHolder) o;
                Campaign mCampagin = nativeHolder.campaign;
                if (mCampagin == null) {
                    notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mCampagin == null"));
                    return null;
                }
                MBBidNativeHandler mbNativeHandler = nativeHolder.bidHandler;
                if (mbNativeHandler == null) {
                    notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("mbNativeHandler == null"));
                    return null;
                }
                NativeAdViewHolder viewHolder = NativeAdViewHolder.bind(view);
                if (viewHolder.adChoicesContainer != null) {
                    MBAdChoice adChoice = new MBAdChoice(view.getContext());

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    adChoice.setCampaign(mCampagin);
                    viewHolder.adChoicesContainer.removeAllViews();
                    viewHolder.adChoicesContainer.addView(adChoice, lp);
                }
                if (viewHolder.iconMediaView != null) {
                    MBMediaView mbMediaView = new MBMediaView(view.getContext());
                    mbMediaView.setIsAllowFullScreen(false);

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    mbMediaView.setNativeAd(mCampagin);
                    viewHolder.iconMediaView.removeAllViews();
                    viewHolder.iconMediaView.addView(mbMediaView, lp);
                    mbMediaView.setOnMediaViewListener(new OnMBMediaViewListener() {
                        @Override
                        public void onEnterFullscreen() {

                        }

                        @Override
                        public void onExitFullscreen() {

                        }

                        @Override
                        public void onStartRedirection(Campaign campaign, String s) {
                        }

                        @Override
                        public void onFinishRedirection(Campaign campaign, String s) {

                        }

                        @Override
                        public void onRedirectionFailed(Campaign campaign, String s) {

                        }

                        @Override
                        public void onVideoAdClicked(Campaign campaign) {

                            if (Logger.isDebug()) {
                                Logger.log("ADSDK_Adapter.Mintegral", "doShowBidNativeInterstitialAd  onVideoAdClicked " + adUnitId);
                            }
                            notifyAdClick(adUnitId, requestId);
                        }

                        @Override
                        public void onVideoStart() {

                        }
                    });

                }
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(mCampagin.getAppName());
                }
                if (viewHolder.descView != null) {
                    viewHolder.descView.setText(mCampagin.getAppDesc());
                }
                // The icon is skipped when its URL is empty, and Glide follows the ImageView's
                // lifecycle.
                if (viewHolder.mediaView != null && !TextUtils.isEmpty(mCampagin.getIconUrl())) {
                    ImageView imageView = new ImageView(view.getContext());
                    FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    viewHolder.mediaView.addView(imageView, imageLayoutParams);
                    Glide.with(imageView).load(mCampagin.getIconUrl()).into(imageView);
                }
                List<View> clickViewList = new ArrayList<>();
                if (viewHolder.ctaView != null) {
                    viewHolder.ctaView.setVisibility(View.GONE);
                }
                clickViewList.add(viewHolder.rootView);
                mbNativeHandler.registerView(viewHolder.titleView, clickViewList, mCampagin);
                return viewHolder.rootView;
            }

            // bidRelease matches what destroy calls for a CampaignBidHolder.
            @Override
            public void onClose(String adUnitId, Object o) {
                CampaignBidHolder nativeHolder = (CampaignBidHolder) o;
                MBBidNativeHandler mbNativeHandler = nativeHolder.bidHandler;
                if (mbNativeHandler != null) {
                    mbNativeHandler.bidRelease();
                }
                notifyAdClose(adUnitId, getAdRequestId(loadedAd));
            }

            @Override
            public void onShowError(String adUnitId, String msg, Object o) {
                notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(msg));
            }
        }, getCurActivity());
        if (Logger.isDebug()) {
            Logger.log("ADSDK_Adapter.Mintegral", "showBidNativeInterAd adUnitId : " + adUnitId);
        }

    }

    @Override
    protected void doShowBidRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        // The object must be the MBBidRewardVideoHandler that doLoadBidderRewardedVideoAd passed
        // to notifyLoadSuccess; reward, close and show failure come through that handler's
        // listener.
        MBBidRewardVideoHandler mBRewardVideoHandler = (MBBidRewardVideoHandler) loadedAd.getAdObject();
        mBRewardVideoHandler.showFromBid();
        notifyCallAdShow(adUnitId, getAdRequestId(loadedAd), false);
    }


    /**
     * Works in two stages. First a BidManager auction for a banner request returns price and token
     * in a BidResponsed. Then a banner view is created and loaded from that token, and the
     * bid-load and load success notifications are sent only when it loads.
     */
    @Override
    protected void doLoadBidderBannerAd(String adUnitId, LoadingAd loadingAd, BannerSize bannerSize, Adapter.LoadCallback loadCallback, JSONObject
            object) {

        BidManager bidManager = new BidManager(new BannerBidRequestParams("", adUnitId, 320, 50));
        // Start time for the whole bid-and-load sequence; getJsonObject subtracts it from the
        // current time each time it is called.
        long st = System.currentTimeMillis();
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd onFailed:" + adUnitId + " " + msg);
                }
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage(msg));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                String bidtl = bidResponsed.getBidToken();
                // A null or non-numeric price becomes 0 through parsePrice; for example "1.35"
                // gives 1.35 and "abc" gives 0.
                double ecpm = parsePrice(bidResponsed.getPrice(), 0);

                // The token stage is reported first, with elapsed time measured now: started at
                // 1000 ms and answered at 1200 ms gives cost_seconds 200.
                notifyBidTokenLoadSuccess(adUnitId, getAdRequestId(loadingAd), getJsonObject(adUnitId, ecpm, st));
                // Kept per unit until setBiddingResult, destroy or destroyLoadingAd removes it; a
                // second successful bid for the same unit replaces the earlier response.
                bidResponses.put(adUnitId, bidResponsed);
                MBBannerView mbBannerView = new MBBannerView(getApplicationCtx());
                mbBannerView.init(new com.mbridge.msdk.out.BannerSize(4,
                        50, 320), "", adUnitId);
                mbBannerView.setAllowShowCloseBtn(false);
                mbBannerView.setRefreshTime(0);
                // This listener matches the waterfall banner's, except that load success first
                // reports bid-load success.
                mbBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  onLoadFailed errorMsg:" + msg);
                        }
                        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage("Mintegral: " + msg));
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  onLoadSuccessed" + adUnitId);
                        }
                        // The JSON is rebuilt here, so cost_seconds now covers bid plus creative
                        // load; continuing the example, a banner loaded at 1900 ms gives 900.
                        notifyBidLoadSuccess(adUnitId, getJsonObject(adUnitId, ecpm, st));
                        notifyLoadSuccess(adUnitId, getAdRequestId(loadingAd), mbBannerView);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  onLogImpression" + adUnitId);
                        }
                        notifyAdShowReceived(adUnitId, getAdRequestId(loadingAd), true);

                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  onClick" + adUnitId);
                        }
                        notifyAdClick(adUnitId, getAdRequestId(loadingAd));
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  onLeaveApp" + adUnitId);
                        }

                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  showFullScreen" + adUnitId);
                        }
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  closeFullScreen" + adUnitId);
                        }

                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderBannerAd  onCloseBanner" + adUnitId);
                        }
                    }
                });
                // Replaces the BidManager on loadingAd with the view, so from here on an abandoned
                // load is released as a banner rather than by detaching the bid listener.
                loadingAd.setAdObject(mbBannerView);
                // The creative won in the auction is loaded by its bid token rather than by a new
                // request.
                mbBannerView.loadFromBid(bidtl);
            }
        });
        // Stored before bid() so destroyLoadingAd can detach the listener while the auction runs.
        loadingAd.setAdObject(bidManager);
        bidManager.bid();
        // A bid request is reported here; the creative load started later from onSuccessed has no
        // separate request notification.
        notifyBidRequest(adUnitId, getAdRequestId(loadingAd));
    }

    /**
     * Follows the same two-stage flow as the bidder banner: an auction through BidManager, then an
     * MBBidInterstitialVideoHandler loaded from the token. loadingAd keeps the BidManager
     * throughout, so destroyLoadingAd handles this load by detaching the bid listener, and the
     * video handler reaches the base class through notifyLoadSuccess.
     */
    @Override
    protected void doLoadBidderInterstitialAd(String adUnitId, LoadingAd loadingAd, Adapter.LoadCallback loadCallback, JSONObject object) {

        // Built from the unit id alone, without the banner path's request params.
        BidManager bidManager = new BidManager("", adUnitId);
        long st = System.currentTimeMillis();
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderInterAd onFailed:" + adUnitId + " " + msg);
                }
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage(msg));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                String bidtl = bidResponsed.getBidToken();
                double ecpm = parsePrice(bidResponsed.getPrice(), 0);
                notifyBidTokenLoadSuccess(adUnitId, getAdRequestId(loadingAd), getJsonObject(adUnitId, ecpm, st));
                bidResponses.put(adUnitId, bidResponsed);
                // Built with the application from AdSdk rather than getApplicationCtx().
                MBBidInterstitialVideoHandler videoHandler = new MBBidInterstitialVideoHandler(
                        AdSdk.getInstance().getApplication(), "", adUnitId);
                videoHandler.setInterstitialVideoListener(
                        new InterstitialVideoListener() {
                            @Override
                            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onLoadSuccess" + adUnitId);
                                }
                            }

                            @Override
                            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onVideoLoadSuccess" + adUnitId);
                                }
                                // Bid-load success is reported only after the video has loaded,
                                // right before the regular load success, each with freshly built
                                // JSON.
                                notifyBidLoadSuccess(adUnitId, getJsonObject(adUnitId, ecpm, st));
                                notifyLoadSuccess(adUnitId, getAdRequestId(loadingAd), videoHandler);
                            }

                            @Override
                            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onVideoLoadFail errorMsg:" + msg);
                                }
                                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage("Mintegral: " + msg));
                            }

                            @Override
                            public void onAdShow(MBridgeIds mBridgeIds) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onAdShow " + adUnitId);
                                }
                                notifyAdShowReceived(adUnitId, getAdRequestId(loadingAd), true);
                            }

                            @Override
                            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onAdClose " + adUnitId);
                                }
                                // Close is reported with the request id read from loadingAd at
                                // that moment.
                                notifyAdClose(adUnitId, getAdRequestId(loadingAd));
                            }

                            @Override
                            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onShowFail onShowFail:" + msg);
                                }
                                notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(msg));
                            }

                            @Override
                            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onVideoAdClicked " + adUnitId);
                                }
                                notifyAdClick(adUnitId, getAdRequestId(loadingAd));
                            }

                            @Override
                            public void onVideoComplete(MBridgeIds mBridgeIds) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onVideoComplete " + adUnitId);
                                }
                            }

                            @Override
                            public void onEndcardShow(MBridgeIds mBridgeIds) {

                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onEndcardShow " + adUnitId);
                                }
                            }

                            @Override
                            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                if (Logger.isDebug()) {
                                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBiddingInterstitialAd  onAdCloseWithIVReward " + adUnitId);
                                }
                            }
                        });
                // The token from this auction selects the creative to load.
                videoHandler.loadFromBid(bidtl);
            }
        });
        bidManager.bid();
        Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardAd load start");

        // Here the BidManager is stored on loadingAd after bid() has been issued.
        loadingAd.setAdObject(bidManager);
        notifyBidRequest(adUnitId, getAdRequestId(loadingAd));
    }

    /**
     * Runs an auction first, then loads an MBBidNativeHandler set up like the waterfall native
     * request (one campaign, video allowed) with bidLoad and the token. The first campaign and the
     * handler are wrapped in a CampaignBidHolder for the bid native show methods and for destroy.
     */
    @Override
    protected void doLoadBidderNativeAd(String adUnitId, LoadingAd loadingAd, Adapter.LoadCallback loadCallback, JSONObject object) {
        BidManager bidManager = new BidManager("", adUnitId);
        long st = System.currentTimeMillis();
        // Captured before the auction starts and reused by the native callbacks, while the bid
        // callbacks still read it from loadingAd.
        String requestId = getAdRequestId(loadingAd);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd onFailed:" + adUnitId + " " + msg);
                }
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage(msg));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                String bidtl = bidResponsed.getBidToken();
                // Parsed the same way as in the other bidder loads; both JSON objects built later
                // reuse this value.
                double directlyPriceDouble = parsePrice(bidResponsed.getPrice(), 0);
                notifyBidTokenLoadSuccess(adUnitId, getAdRequestId(loadingAd), getJsonObject(adUnitId, directlyPriceDouble, st));
                bidResponses.put(adUnitId, bidResponsed);

                // The properties come from the waterfall MBNativeHandler helper and are then
                // passed to the bid handler.
                Map<String, Object> mParams = MBNativeHandler.getNativeProperties("", adUnitId);
                mParams.put("ad_num", 1);
                mParams.put("videoSupport", true);
                MBBidNativeHandler nativeHandler = new MBBidNativeHandler(
                        mParams, getApplicationCtx());
                // Swaps the BidManager on loadingAd for the bid handler, so destroyLoadingAd now
                // calls bidRelease instead of detaching the listener.
                loadingAd.setAdObject(nativeHandler);

                nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                    @Override
                    public void onAdLoaded(List<Campaign> list, int n) {
                        // An empty result is a load error, and no bid-load success is sent for it.
                        if (list == null || list.isEmpty()) {
                            notifyLoadError(adUnitId, requestId, AdError.LOAD_FAILED.withMessage("native ad list is empty"));
                            return;
                        }
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd onAdLoaded, adUnitId = "
                                    + adUnitId);
                        }
                        // Bid-load success carries the same price as the token stage, with elapsed
                        // time measured at this point.
                        notifyBidLoadSuccess(adUnitId, getJsonObject(adUnitId, directlyPriceDouble, st));
                        notifyLoadSuccess(adUnitId, requestId,
                                new CampaignBidHolder(list.get(0), nativeHandler));
                    }

                    @Override
                    public void onAdLoadError(String err) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd onAdLoadError, adUnitId = "
                                    + adUnitId);
                        }
                        notifyLoadError(adUnitId, requestId, AdError.LOAD_FAILED.withMessage(err));
                    }

                    @Override
                    public void onAdClick(Campaign campaign) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd onAdClick, adUnitId = " + adUnitId);
                        }
                        notifyAdClick(adUnitId, requestId);
                    }

                    @Override
                    public void onAdFramesLoaded(List<Frame> list) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd onAdFramesLoaded, adUnitId = " + adUnitId);
                        }
                    }

                    @Override
                    public void onLoggingImpression(int i) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd onLoggingImpression, adUnitId = " + adUnitId);
                        }
                        notifyAdShowReceived(adUnitId, requestId, true);
                    }
                });
                // bidLoad is the bid handler's load call, driven by the auction token.
                nativeHandler.bidLoad(bidtl);
            }
        });
        bidManager.bid();
        Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderNativeAd load start");
        loadingAd.setAdObject(bidManager);
        notifyBidRequest(adUnitId, getAdRequestId(loadingAd));
    }

    /**
     * Runs an auction, then loads an MBBidRewardVideoHandler from the token. Compared with the
     * bidder interstitial, a show failure also sends a loss notice on the BidResponsed, and video
     * completion is forwarded as the rewarded event.
     */
    @Override
    protected void doLoadBidderRewardedVideoAd(String adUnitId, LoadingAd loadingAd, Adapter.LoadCallback loadCallback, JSONObject object) {

        BidManager bidManager = new BidManager("", adUnitId);
        long st = System.currentTimeMillis();
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                if (Logger.isDebug()) {
                    Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardAd onFailed:" + adUnitId + " " + msg);
                }
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage(msg));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                String bidtl = bidResponsed.getBidToken();
                double ecpm = parsePrice(bidResponsed.getPrice(), 0);

                notifyBidTokenLoadSuccess(adUnitId, getAdRequestId(loadingAd), getJsonObject(adUnitId, ecpm, st));
                bidResponses.put(adUnitId, bidResponsed);
                MBBidRewardVideoHandler mBRewardVideoHandler = new MBBidRewardVideoHandler(
                        AdSdk.getInstance().getApplication(), "", adUnitId);
                mBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onLoadSuccess" + adUnitId);
                        }
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onVideoLoadSuccess" + adUnitId);
                        }
                        // As in the other bidder loads, bid-load success precedes the regular load
                        // success.
                        notifyBidLoadSuccess(adUnitId, getJsonObject(adUnitId, ecpm, st));
                        notifyLoadSuccess(adUnitId, getAdRequestId(loadingAd), mBRewardVideoHandler);
                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {

                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onVideoLoadFail errorMsg:" + msg);
                        }
                        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.LOAD_FAILED.withMessage("Mintegral: " + msg));
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onAdShow " + adUnitId);
                        }
                        notifyAdShowReceived(adUnitId, getAdRequestId(loadingAd), true);
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onAdClose rewardInfo :"
                                    + "RewardName:" + rewardInfo.getRewardName()
                                    + "RewardAmout:" + rewardInfo.getRewardAmount()
                                    + " isCompleteView："+ rewardInfo.isCompleteView());
                        }
                        notifyAdClose(adUnitId, getAdRequestId(loadingAd));
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String msg) {

                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onShowFail errorMsg:" + msg);
                        }
                        // The BidResponsed captured in onSuccessed is used directly, so this loss
                        // notice goes out whether or not bidResponses still holds the response.
                        bidResponsed.sendLossNotice(AdSdk.getInstance().getApplication(), BidLossCode.bidWinButNotShow());
                        notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(msg));
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onVideoAdClicked " + adUnitId);
                        }
                        notifyAdClick(adUnitId, getAdRequestId(loadingAd));
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onVideoComplete " + adUnitId);
                        }
                        // Completion is the rewarded event, as on the waterfall rewarded path.
                        notifyRewardedVideoCompleted(adUnitId, getAdRequestId(loadingAd));
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {
                        if (Logger.isDebug()) {
                            Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardVideoAd  onEndcardShow");
                        }
                    }
                });
                // The auction token selects the creative for this handler.
                mBRewardVideoHandler.loadFromBid(bidtl);
            }
        });
        bidManager.bid();
        Logger.log("ADSDK_Adapter.Mintegral", "doLoadBidderRewardAd load start");

        loadingAd.setAdObject(bidManager);
        notifyBidRequest(adUnitId, getAdRequestId(loadingAd));
    }

    /**
     * Returns defVal when parsing throws: Double.parseDouble throws NullPointerException for null
     * and NumberFormatException for text such as "n/a", and both are caught here. "2.5" returns
     * 2.5. Strings such as "NaN" or "Infinity" parse without error and are returned as they are.
     */
    final double parsePrice(String price, double defVal) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {

        }
        return defVal;
    }

    /**
     * Builds the payload sent with the bid notifications: unit id, parsed ecpm, this platform as
     * winbidder, and the time elapsed since stTime. cost_seconds is the difference of two
     * System.currentTimeMillis readings, so it is in milliseconds; stTime 5000 with a current time
     * of 5750 gives 750. A JSONException from put, such as for a non-finite ecpm, is caught and
     * leaves the object partly filled.
     */
    JSONObject getJsonObject(String adUnit, Double ecpm, long stTime) {
        JSONObject ecpmObject = new JSONObject();
        try {
            ecpmObject.put("adunitid", adUnit);
            ecpmObject.put("ecpm", ecpm);
            ecpmObject.put("winbidder", Platform.MINTEGRAL.getName());
            ecpmObject.put("cost_seconds", System.currentTimeMillis() - stTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpmObject;
    }

    /**
     * The flag goes to the base class and is also kept here for the video loads that read it.
     */
    @Override
    public void muteAd(boolean isMute) {
        super.muteAd(isMute);
        muted = isMute;
    }

    /**
     * Pending auction responses, at most one per ad unit id, written when a bid succeeds and
     * removed by setBiddingResult, destroy or destroyLoadingAd.
     */
    final Map<String, BidResponsed> bidResponses = new HashMap<>();

    /**
     * Reports the mediation auction outcome back on the stored response. The base class is
     * informed first; a notice follows only when the unit still has a valid cached ad and a stored
     * response. The response is removed before the notice is sent, so each stored response gets at
     * most one notice from here.
     */
    @Override
    public void setBiddingResult(String adUnitId, boolean isWinner, Platform winbidder, double ecpm) {
        super.setBiddingResult(adUnitId, isWinner, winbidder, ecpm);
        // With no valid cached ad, such as one not yet loaded or expired, the method returns
        // before touching bidResponses, so the response stays stored until destroy or
        // destroyLoadingAd.
        if (!isValid(adUnitId)) {
            return;
        }
        // remove both reads and clears the entry, so a repeated call for the same unit finds null
        // and returns.
        BidResponsed bidResponsed = bidResponses.remove(adUnitId);
        if (bidResponsed == null) {
            return;
        }
        if (Logger.isDebug()) {
            Logger.log("ADSDK_Adapter.Mintegral", "setBiddingResult：adUnitId：" + adUnitId + " success：" + isWinner
                    + " Platform：" + (winbidder == null ? "null" : winbidder.getName()) + " ecpm：" + ecpm);
        }
        // Report the auction outcome back to Mintegral
        if (isWinner) {
            bidResponsed.sendWinNotice(AdSdk.getInstance().getApplication());
        } else {
            // Every non-winning result is sent with the price-not-highest loss code, whatever
            // winbidder and ecpm were passed in.
            bidResponsed.sendLossNotice(AdSdk.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
        }
    }


}
