/*
 * Adapts the Pangle SDK to the mediation layer by initializing it, loading banner, app-open,
 * native and rewarded ads, and showing those formats plus interstitial and native interstitial
 * ads, with each Pangle callback turned into a base-class notify call keyed by ad unit id and
 * request id. Banner, native and rewarded load callbacks read a price from the ad's extra info and
 * report it as bid JSON before reporting load success. setBiddingResult later tells the ad cached
 * for a unit whether it won or lost. GDPR consent lives in a static field, so a value set through
 * setConsent is also used by a later initSdk. Splash loads and shows are rejected with
 * NOT_SUPPORTED.
 */
package com.minovex.adsdk.mediation.pangle;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.LoadingAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.SdkDebugConfig;
import com.minovex.adsdk.common.SplashAdListener;
import com.minovex.adsdk.common.nativeview.NativeInterstitialActivity;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PangleAdapter extends MediationAdapter {

    private static int noFillErrorCode = -3;
    /**
     * Static, so consent given through setConsent on any instance is the value initSdk passes to
     * PAGConfig; setConsent stores 1 for true and 0 for false.
     */
    private static int gdprConsent = 1;
    /**
     * Maps a Pangle error code to an AdError: -2 gives NETWORK_ERROR, -3 gives NO_FILL, and any
     * other code gives LOAD_FAILED with code and text kept, e.g. code 5 and "x" give "Pangle
     * :errorCode=5:msg=x".
     */
    public static AdError toAdError(int code, String msg) {
        if(code == -2){
            return AdError.NETWORK_ERROR;
        }else if(code ==noFillErrorCode){
            return AdError.NO_FILL;
        }else {
            return AdError.LOAD_FAILED.withMessage("Pangle :errorCode="+code+":msg="+msg);
        }
    }
    @Override
    public boolean isValid(String adUnitId) {
        if (!mCacheMaps.containsKey(adUnitId)) {
            return false;
        }
        return !mCacheMaps.get(adUnitId).isExpired();
    }

    @Override
    public String getPlatform() {
        return Platform.PANGLE.getName();
    }

    @Override
    public String getPlatformVersion() {
        return PAGSdk.getSDKVersion();
    }

    /**
     * 返回Platform Key, 用于SetBiddingResult接口的参数
     */
    private String getPlatformKey(Platform platform){
        if(platform == null){
            return "unknown";
        }
        // Example: ADMOB and ADMOBMEDIATION both give "admob", and any platform outside the listed
        // cases gives its own name in lower case.
        switch (platform) {
            case FACEBOOK:
                return "fan";
            case ADMOB:
            case ADMOBMEDIATION:
                return "admob";
            case APPLOVIN:
                return "applovin";
            default:
                return platform.getName().toLowerCase();
        }
    }

    @Override
    public void destroy(LoadedAd response) {
        // Only banner ads are destroyed; a null response or any other ad object is left untouched.
        if (response == null) {
            return;
        }
        if (response.getAdObject() instanceof PAGBannerAd) {
            ((PAGBannerAd) response.getAdObject()).destroy();
        }
    }

    @Override
    public HashSet<String> getAdShowActivitySet() {
        // The activity class names are put into a new set on each call, so a caller can change the
        // result without affecting later calls.
        HashSet<String> set = new HashSet<>();
        set.add("com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTDelegateActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity");
        set.add("com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity");
        return set;
    }

    protected JSONObject buildBidJson(String adUnitId, double price, long requestStart) {
        // The cost_seconds value is the difference of two System.currentTimeMillis readings, so a
        // load that finishes 850 ms after requestStart stores 850.
        JSONObject json = new JSONObject();
        try {
            json.put("adunitid", adUnitId);
            json.put("ecpm", price);
            json.put("winbidder", getPlatform());
            json.put("cost_seconds", System.currentTimeMillis() - requestStart);
        } catch (Exception e) {
            // A JSONException from put is printed, and the object is returned holding only the
            // keys added before the failure.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads the "price" entry from the media extra info of a rewarded, interstitial, banner or
     * native ad; null or any other type gives 0.
     */
    private double extractPrice(Object ad) {
        if (ad == null) return 0;
        Map<String, Object> info = null;
        if (ad instanceof PAGRewardedAd) {
            info = ((PAGRewardedAd) ad).getMediaExtraInfo();
        } else if (ad instanceof PAGInterstitialAd) {
            info = ((PAGInterstitialAd) ad).getMediaExtraInfo();
        } else if (ad instanceof PAGBannerAd) {
            info = ((PAGBannerAd) ad).getMediaExtraInfo();
        } else if (ad instanceof PAGNativeAd) {
            info = ((PAGNativeAd) ad).getMediaExtraInfo();
        } else {
            return 0;
        }
        double price = 0;
        // A missing map, a missing key or a non-numeric value all end in the catch and leave 0,
        // since String.valueOf turns a null entry into "null", which fails to parse. Example: the
        // string "12.5" or the Double 12.5 both give 12.5.
        try {
            Object p = info.get("price");
            price = Double.parseDouble(String.valueOf(p));
        } catch (Exception e) {

        }
        return price;
    }

    @Override
    public void initSdk(Application application, String appId, Map<String, Object> configMap,
                     InitListener initCallback) {
        // If the SDK already reports a successful init, the listener succeeds at once and none of
        // the config below is applied again.
        if(PAGSdk.isInitSuccess()) {
            initCallback.onSuccess();
            return;
        }
        long startTime = System.currentTimeMillis();
        String appKey = appId;

        // The child-directed and do-not-sell flags are set to 0 and GDPR consent is taken from the
        // static field, all before PAGSdk.init runs.
        PAGConfig.setChildDirected(0);

        PAGConfig.setGDPRConsent(gdprConsent);

        PAGConfig.setDoNotSell(0);

        PAGConfig config = new PAGConfig.Builder()
                .appId(appKey)
                .supportMultiProcess(false)
                .debugLog(SdkDebugConfig.isDebug())
                .build();
        // Init uses the adapter's getApplicationCtx(), not the application argument.
        PAGSdk.init(getApplicationCtx(), config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                initCallback.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                // The Pangle error code is dropped; only the message reaches INIT_FAILED.
                initCallback.onError(AdError.INIT_FAILED.withMessage(msg));
            }
        });
        // The logged time runs from the start of this method to the return of PAGSdk.init.
        if(Logger.isEnabled()){
            Logger.debug("ADSDK_PangleAdapter", "init after ---  cast time = " + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * banner 默认使用 320*50，HEIGHT_LARGE 使用 300*250
     */
    @Override
    public void doLoadBannerAd(final String adUnitId, LoadingAd adRequest,BannerSize bannerSize) {
        // requestId ties each later callback to the caller's request, and requestStart feeds the
        // elapsed time in the bid JSON.
        final String requestId = getAdRequestId(adRequest);
        long requestStart = System.currentTimeMillis();
        PAGBannerSize pagBannerSize = PAGBannerSize.BANNER_W_320_H_50;
        if(bannerSize == BannerSize.HEIGHT_LARGE){
            pagBannerSize = PAGBannerSize.BANNER_W_300_H_250;
        }
        PAGBannerRequest bannerRequest = new PAGBannerRequest(pagBannerSize);
        PAGBannerAd.loadAd(adUnitId, bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doLoadBannerAd onError()  = "+message + " adUnitId："+adUnitId);
                }
                // Codes go through toAdError, so -2 and -3 come out as NETWORK_ERROR and NO_FILL.
                notifyLoadError(adUnitId, requestId, toAdError(code, message));
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                // The price and bid JSON go out through both bid notifications first, and only
                // then does the banner object go to notifyLoadSuccess.
                double price = extractPrice(pagBannerAd);
                JSONObject bidTokenJson =  buildBidJson(adUnitId, price, requestStart);
                notifyBidTokenLoadSuccess(adUnitId,requestId, bidTokenJson);
                notifyBidLoadSuccess(adUnitId, bidTokenJson);

                notifyLoadSuccess(adUnitId, requestId, pagBannerAd);
            }
        });
        // Reported right after loadAd is issued, whichever callback fires later.
        notifyBidOrWaterfallRequest(adUnitId, requestId);
    }

    @Override
    protected void doShowBannerAd(final String adUnitId, final LoadedAd responseAd, ViewGroup parent) {
        final String requestId = getAdRequestId(responseAd);
        PAGBannerAd pagBannerAd = (PAGBannerAd) responseAd.getAdObject();
        View bannerView = pagBannerAd.getBannerView();
        // The listener is attached before the parent check, so it is already set even when the
        // show fails because parent is null; dismissal is only logged and no close is reported for
        // banners.
        pagBannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
                if(Logger.isEnabled()){
                    Logger.info("ADSDK_PangleAdapter", "doShowBannerAd onAdShow called,adUnit："+adUnitId);
                }
                // The banner, app-open, interstitial and rewarded paths pass true to
                // notifyAdShowReceived, while both native paths pass false.
                notifyAdShowReceived(adUnitId,requestId,true);
            }

            @Override
            public void onAdClicked() {
                if(Logger.isEnabled()){
                    Logger.info("ADSDK_PangleAdapter", "doShowBannerAd onAdClicked called,adUnit："+adUnitId);
                }
                notifyAdClick(adUnitId,requestId);
            }

            @Override
            public void onAdDismissed() {
                if(Logger.isEnabled()){
                    Logger.info("ADSDK_PangleAdapter", "doShowBannerAd onAdDismissed,adUnit："+adUnitId);
                }
            }
        });
        if (parent == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("parent is null"));
            return;
        }
        parent.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        parent.removeAllViews();
        // Android lets a view have only one parent, so a banner still attached elsewhere is
        // detached by clearing that old parent before it is added here.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeAllViews();
        }
        parent.addView(bannerView, layoutParams);
        notifyCallAdShow(adUnitId, getAdRequestId(responseAd), false);
    }

    @Override
    public void doLoadAppOpenAd(String adUnitId, LoadingAd adRequest) {
        // App-open loads report notifyNetworkRequest instead of the bid request and extract no
        // price, so this format produces no bid JSON.
        String requestId = getAdRequestId(adRequest);
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        request.setTimeout(10000);
        PAGAppOpenAd.loadAd(adUnitId, request, new PAGAppOpenAdLoadCallback() {
            @Override
            public void onError(PAGErrorModel pagErrorModel) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doLoadAppOpenAd() failed, error:"+pagErrorModel.getErrorMessage() + "  adUnitId = "+adUnitId);
                }
                // The code is not passed through toAdError here, so every failure, no-fill
                // included, becomes LOAD_FAILED carrying the message.
                notifyLoadError(adUnitId, requestId, AdError.LOAD_FAILED.withMessage(pagErrorModel.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doLoadAppOpenAd() success");
                }
                notifyLoadSuccess(adUnitId,requestId,pagAppOpenAd);
            }
        });
        notifyNetworkRequest(adUnitId,requestId);
    }

    @Override
    protected void doShowAppOpenAd(final String adUnitId, LoadedAd responseAd) {
        // Without a current activity nothing is shown and SHOW_FAILED is reported.
        Activity activity = getCurActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("activity is null"));
            return;
        }
        PAGAppOpenAd pagAppOpenAd = (PAGAppOpenAd) responseAd.getAdObject();
        final String requestId = getAdRequestId(responseAd);
        pagAppOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener(){
            @Override
            public void onAdShowed() {
                if(Logger.isEnabled()){
                    Logger.info("ADSDK_PangleAdapter", "doShowAppOpenAd onAdShow called  adUnit："+adUnitId);
                }
                notifyAdShowReceived(adUnitId,requestId,true);
            }

            @Override
            public void onAdClicked() {
                if(Logger.isEnabled()){
                    Logger.info("ADSDK_PangleAdapter", "doShowAppOpenAd onAdClicked called  adUnit："+adUnitId);
                }
                notifyAdClick(adUnitId,requestId);
            }

            @Override
            public void onAdDismissed() {
                if(Logger.isEnabled()){
                    Logger.info("ADSDK_PangleAdapter", "doShowAppOpenAd onAdDismissed called  adUnit："+adUnitId);
                }
                notifyAdClose(adUnitId,requestId);
            }
        });
        // Here the show call is reported before show(), while the interstitial and rewarded paths
        // call show() first.
        notifyCallAdShow(adUnitId,requestId,false);
        pagAppOpenAd.show(activity);

    }

    @Override
    protected void doShowInterstitialAd(final String adUnitId, LoadedAd responseAd) {
        final String requestId = getAdRequestId(responseAd);
        Activity activity = getCurActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("activity is null"));
            return;
        }
        // Show, dismiss and click map to notifyAdShowReceived, notifyAdClose and notifyAdClick,
        // all with the request id read from the loaded ad.
        PAGInterstitialAd ad = (PAGInterstitialAd) responseAd.getAdObject();
        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {

            @Override
            public void onAdShowed() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doShowInterstitialAd onAdShow: "+adUnitId);
                }
                notifyAdShowReceived(adUnitId,requestId,true);
            }

            @Override
            public void onAdDismissed() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doShowInterstitialAd onAdClose() "+adUnitId);
                }
                notifyAdClose(adUnitId,requestId);
            }

            @Override
            public void onAdClicked() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doShowInterstitialAd onAdClicked() "+adUnitId);
                }
                notifyAdClick(adUnitId,requestId);
            }
        });
        // show() runs before notifyCallAdShow, as it does in the rewarded path.
        ad.show(activity);
        notifyCallAdShow(adUnitId, requestId, false);
    }

    @Override
    protected void doShowRewardedVideoAd(final String adUnitId, LoadedAd responseAd) {
        final String requestId = getAdRequestId(responseAd);
        Activity activity = getCurActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("activity is null"));
            return;
        }
        PAGRewardedAd rewardedAd = (PAGRewardedAd) responseAd.getAdObject();
        rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                //播放开始，视频开始播放的时候调用
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "onAdShow() rewardVideoAd  adUnitId ="+adUnitId);
                }
                notifyAdShowReceived(adUnitId,requestId,true);
            }

            @Override
            public void onAdClicked() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "onAdClicked()   adUnitId ="+adUnitId);
                }
                notifyAdClick(adUnitId,requestId);
            }

            @Override
            public void onAdDismissed() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "onAdDismissed()   adUnitId ="+adUnitId);
                }
                notifyAdClose(adUnitId,requestId);
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "onUserEarnedReward()   adUnitId ="+adUnitId);
                }
                // Earning the reward is reported as rewarded-video completion;
                // onUserEarnedRewardFail below only logs.
                notifyRewardedVideoCompleted(adUnitId,requestId);
            }

            @Override
            public void onUserEarnedRewardFail(int errorCode, String msg) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "onUserEarnedRewardFail()   adUnitId ="+adUnitId);
                }
            }
        });
        rewardedAd.show(activity);
        notifyCallAdShow(adUnitId,requestId,false);
    }

    @Override
    protected void doShowNativeInterstitialAd(String adUnitId, LoadedAd responseAd) {
        // The view is not built here: NativeInterstitialActivity receives the ad and a
        // NativeInterstitialCallback, whose createView builds the view and whose close and error
        // hooks report back to this adapter.
        Object object = responseAd.getAdObject();
        if (object == null) {
            Logger.debug("ADSDK_PangleAdapter", "Show native interstitial ad fail: responseAd.getAdObject() is null");
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("admob：responseAd.getAdObject() is null"));
            return;
        }
        String requestId = getAdRequestId(responseAd);
        // The show call is reported with true before the ad is handed to
        // NativeInterstitialActivity.
        notifyCallAdShow(adUnitId, getAdRequestId(responseAd), true);
        NativeInterstitialCallback interactionListener = new NativeInterstitialCallback(this,adUnitId,requestId);
        NativeInterstitialActivity.show(adUnitId, object,interactionListener,getCurActivity());
        if(Logger.isEnabled()){
            Logger.debug("ADSDK_PangleAdapter", "showNativeInterAd adUnitId : "+adUnitId);
        }
    }

    @Override
    public void doLoadNativeAd(final String adUnitId, LoadingAd adRequest) {
        long startTime = System.currentTimeMillis();
        String requestId = getAdRequestId(adRequest);
        PAGNativeAd.loadAd(adUnitId, new PAGNativeRequest(), new PAGNativeAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doLoadNativeAd onError, adUnitId:"+adUnitId);
                }
                // The error code is ignored, so every failure becomes LOAD_FAILED carrying the
                // message.
                notifyLoadError(adUnitId,requestId,AdError.LOAD_FAILED.withMessage(s));
            }

            @Override
            public void onAdLoaded(PAGNativeAd ttFeedAd) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doLoadNativeAd onFeedAdLoad, adUnitId:"+adUnitId);
                }
                // A null ad in the success callback counts as a load failure; otherwise price and
                // bid reporting run as in the banner load, before notifyLoadSuccess.
                if (ttFeedAd == null) {
                    notifyLoadError(adUnitId, requestId, AdError.LOAD_FAILED.withMessage("ad is null"));
                } else {
                    double price = extractPrice(ttFeedAd);
                    JSONObject bidTokenJson = buildBidJson(adUnitId, price, startTime);
                    notifyBidTokenLoadSuccess(adUnitId, requestId, bidTokenJson);
                    notifyBidLoadSuccess(adUnitId,bidTokenJson);

                    notifyLoadSuccess(adUnitId, requestId, ttFeedAd);
                }
            }

        });
        notifyBidOrWaterfallRequest(adUnitId, requestId);
    }

    @Override
    protected void doShowNativeAd(final String adUnitId, LoadedAd responseAd, ViewGroup parent, int adStyle) {
        // Builds the view here with the same slot rules as NativeInterstitialCallback.createView,
        // but uses parent's context and its own callback, which reports both the show and clicks.
        PAGNativeAd pagNativeAd = (PAGNativeAd) responseAd.getAdObject();
        if (pagNativeAd == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        PAGNativeAdData data = pagNativeAd.getNativeAdData();
        if (data == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("data is null"));
            return;
        }
        final String requestId = getAdRequestId(responseAd);

        // The holder is created from parent's context, so parent must not be null.
        NativeAdViewHolder nativeAdViewHolder = NativeAdViewHolder.create(parent.getContext(), adStyle);
        // The root and call-to-action are the clickable views, and the media view, when present,
        // is the only creative view.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(nativeAdViewHolder.rootView);
        if (nativeAdViewHolder.titleView != null) {
            nativeAdViewHolder.titleView.setText(data.getTitle());
        }

        if (nativeAdViewHolder.descView != null) {
            nativeAdViewHolder.descView.setText(data.getDescription());
        }

        if (nativeAdViewHolder.iconContainer != null) {
            ImageView imageView = new ImageView(parent.getContext());
            nativeAdViewHolder.iconContainer.removeAllViews();
            nativeAdViewHolder.iconContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (data.getIcon() != null && !TextUtils.isEmpty(data.getIcon().getImageUrl())) {
                Glide.with(imageView).load(data.getIcon().getImageUrl()).into(imageView);
            }
        }

        if (nativeAdViewHolder.ctaView != null) {
            nativeAdViewHolder.ctaView.setText(data.getButtonText());
            clickViewList.add(nativeAdViewHolder.ctaView);
        }
        if (nativeAdViewHolder.adLogoContainer != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeAdViewHolder.adLogoContainer.removeAllViews();
            nativeAdViewHolder.adLogoContainer.addView(data.getAdLogoView(), layoutParams);
        }
        ArrayList<View> creativeViewList = new ArrayList<>();
        if (nativeAdViewHolder.mediaContainer != null) {
            nativeAdViewHolder.mediaContainer.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            PAGMediaView mMediaView = data.getMediaView();
            if (mMediaView != null) {
                nativeAdViewHolder.mediaContainer.removeAllViews();
                nativeAdViewHolder.mediaContainer.addView(data.getMediaView(), layoutParams);
                creativeViewList.add(mMediaView);
            }
        }

        PAGNativeAdInteractionCallback interactionListener = new PAGNativeAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doShowNativeAd onAdShow, adUnitId:"+adUnitId);
                }
                notifyAdShowReceived(adUnitId,requestId, false);
            }

            @Override
            public void onAdClicked() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doShowNativeAd onAdClicked, adUnitId:"+adUnitId);
                }
                notifyAdClick(adUnitId,requestId);
            }

            @Override
            public void onAdDismissed() {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "doShowNativeAd onAdDismissed, adUnitId:"+adUnitId);
                }
            }

        };
        /**
         * Register the ad container with the creative and clickable view lists
         */
        pagNativeAd.registerViewForInteraction((ViewGroup) nativeAdViewHolder.rootView, creativeViewList, clickViewList, null, interactionListener);

        // Registration happens before the root is placed in parent, and parent's earlier children
        // are removed so that only this ad remains.
        parent.removeAllViews();
        parent.addView(nativeAdViewHolder.rootView);
        notifyCallAdShow(adUnitId, requestId, true);
    }

    @Override
    public void doLoadRewardedVideoAd(final String adUnitId, final LoadingAd adRequest) {
        long requestStart = System.currentTimeMillis();
        final String requestId = getAdRequestId(adRequest);
        PAGRewardedAd.loadAd(adUnitId, new PAGRewardedRequest(), new PAGRewardedAdLoadCallback() {
            @Override
            public void onError(PAGErrorModel pagErrorModel) {
                if(Logger.isEnabled()){
                    Logger.debug("ADSDK_PangleAdapter", "onError()  = " + pagErrorModel.getErrorMessage());
                }
                // Unlike the native and app-open loads, errors go through toAdError, so no-fill
                // and network codes get their own AdError.
                notifyLoadError(adUnitId, requestId, toAdError(pagErrorModel.getErrorCode(), pagErrorModel.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                if (Logger.isEnabled()) {
                    Logger.debug("ADSDK_PangleAdapter", "onRewardVideoAdLoad() ");
                }
                double price = extractPrice(pagRewardedAd);
                JSONObject bidTokenJson = buildBidJson(adUnitId, price, requestStart);
                notifyBidTokenLoadSuccess(adUnitId, requestId, bidTokenJson);
                notifyBidLoadSuccess(adUnitId,bidTokenJson);

                notifyLoadSuccess(adUnitId, requestId, pagRewardedAd);
            }
        });
        notifyBidOrWaterfallRequest(adUnitId, requestId);
    }

    @Override
    public void setBiddingResult(String adUnitId, boolean success, Platform platform,
                                 double priceInUsd) {
        // The base class is always told first; the cached Pangle ad is told only when an unexpired
        // ad is cached for the unit.
        super.setBiddingResult(adUnitId, success, platform, priceInUsd);
        if (!isValid(adUnitId)) {
            return;
        }
        if(Logger.isEnabled()){
            Logger.debug("ADSDK_PangleAdapter",
                    "setBiddingResult："+
                            "adUnitId："+adUnitId + " success："+success
                    +" Platform："+(platform==null?"null":platform.getName())
                    +" ecpm："+priceInUsd
            );
        }

        // The cached ad object is cast to PAGClientBidding. Example: a loss to FACEBOOK at 1.2
        // calls loss(1.2, null, "fan").
        PAGClientBidding bidding = (PAGClientBidding) mCacheMaps.get(adUnitId).getAdObject();
        if(success) {
            bidding.win(null);
        }else {
            bidding.loss(priceInUsd, null,getPlatformKey(platform));
        }
    }

    @Override
    public void setConsent(boolean consent) {
        super.setConsent(consent);
        // The value is applied to PAGConfig at once and also kept for any later initSdk.
        gdprConsent = consent ? 1 : 0;
        PAGConfig.setGDPRConsent(gdprConsent);
    }

    @Override
    public void doLoadSplashAd(final String adUnitId, LoadingAd adRequest, SplashAdListener listener) {
        // pangle 不支持
        if(Logger.isEnabled()){
            Logger.info("ADSDK_PangleAdapter", "not support splash now");
        }
        // Every splash load is rejected at once with NOT_SUPPORTED under its request id, and no
        // network request is made.
        notifyLoadError(adUnitId,getAdRequestId(adRequest), AdError.NOT_SUPPORTED);
    }

    @Override
    protected void doShowSplashAd(String adUnitId, LoadedAd responseAd, ViewGroup skipView){
        // pangle 不支持
        if(Logger.isEnabled()){
            Logger.info("ADSDK_PangleAdapter", "not support splash now");
        }
        // Every splash show is likewise answered with NOT_SUPPORTED.
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

}
