/*
 * Loads interstitial, rewarded and native ads through the Google Mobile Ads SDK and reports each
 * step through the inherited MediationAdapter notify methods. Every load takes the request id from
 * the LoadingAd and reports the network request before calling the SDK. The SDK callbacks then
 * report success or failure under that same id. Loaded objects come back to the show methods
 * inside a LoadedAd and are cast to their format's class. Both full-screen formats share one
 * callback builder that turns SDK events into show, click, close and show-error notifications.
 */
package com.minovex.adsdk.mediation.admobmediation;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.LoadingAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;

import java.util.Map;

/**
 * AdMob with its mediation: interstitial, rewarded and native ads by waterfall. It serves both the
 * "admob" and the "admobmediation" units of the ad config.
 */
public class AdmobMediationAdapter extends MediationAdapter {

    @Override
    public String getPlatform() {
        return Platform.ADMOBMEDIATION.getName();
    }

    @Override
    public void initSdk(Application application, String appId, Map<String, Object> extra,
            InitListener initListener) {
        // Success is reported right away, without waiting for the SDK's own initialization to
        // finish.
        MobileAds.initialize(application);
        initListener.onSuccess();
    }

    @Override
    public boolean isValid(String adUnitId) {
        // An ad counts as valid only while it is cached under its unit id and has not expired.
        LoadedAd ad = mCacheMaps.get(adUnitId);
        return ad != null && !ad.isExpired();
    }

    @Override
    public void destroy(LoadedAd loadedAd) {
        // Only native ad objects are destroyed here; ads of the other formats are left as they
        // are.
        if (loadedAd.getAdObject() instanceof NativeAd) {
            ((NativeAd) loadedAd.getAdObject()).destroy();
        }
    }

    @Override
    public void doLoadInterstitialAd(String adUnitId, LoadingAd loadingAd) {
        // The request id is read once and captured by the callbacks, so the load result is
        // reported under the same id as the request event.
        final String requestId = getAdRequestId(loadingAd);
        // Reported before the SDK call, so the request event always comes before the load result.
        notifyNetworkRequest(adUnitId, requestId);
        InterstitialAd.load(getApplicationCtx(), adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        notifyLoadSuccess(adUnitId, requestId, ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The SDK's LoadAdError is converted into the SDK's own AdError before
                        // being passed on.
                        notifyLoadError(adUnitId, requestId, AdmobUtils.convertError(error));
                    }
                });
    }

    @Override
    public void doLoadRewardedVideoAd(String adUnitId, LoadingAd loadingAd) {
        final String requestId = getAdRequestId(loadingAd);
        notifyNetworkRequest(adUnitId, requestId);
        RewardedAd.load(getApplicationCtx(), adUnitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        notifyLoadSuccess(adUnitId, requestId, ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        notifyLoadError(adUnitId, requestId, AdmobUtils.convertError(error));
                    }
                });
    }

    @Override
    public void doLoadNativeAd(String adUnitId, LoadingAd loadingAd) {
        final String requestId = getAdRequestId(loadingAd);
        notifyNetworkRequest(adUnitId, requestId);
        // Native ads load through an AdLoader. forNativeAd receives the loaded ad, and the
        // AdListener reports load failures as well as clicks. Native ads get no full-screen
        // callback, so clicks come from this load-time listener.
        new AdLoader.Builder(getApplicationCtx(), adUnitId)
                .forNativeAd(nativeAd -> notifyLoadSuccess(adUnitId, requestId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        notifyLoadError(adUnitId, requestId, AdmobUtils.convertError(error));
                    }

                    @Override
                    public void onAdClicked() {
                        notifyAdClick(adUnitId, requestId);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** The events of a shown interstitial or rewarded ad. */
    private FullScreenContentCallback fullScreenCallback(String adUnitId, String requestId) {
        // A new callback is built for each show, bound to that ad's unit id and request id.
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                notifyAdShowReceived(adUnitId, requestId, true);
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, requestId);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                notifyAdClose(adUnitId, requestId);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // The Google error's message is carried inside SHOW_FAILED. No request id is
                // passed with a show error.
                notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage(adError.getMessage()));
            }
        };
    }

    @Override
    protected void doShowInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        // Full-screen ads need an Activity. Without a current one, the show fails with a show
        // error and the SDK is never called.
        Activity activity = getCurActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("activity is null"));
            return;
        }
        String requestId = getAdRequestId(loadedAd);
        InterstitialAd ad = (InterstitialAd) loadedAd.getAdObject();
        // The callback is set before show is called, so the SDK's showed event has somewhere to
        // go.
        ad.setFullScreenContentCallback(fullScreenCallback(adUnitId, requestId));
        // Reported before ad.show, so this call-to-show event comes before the showed event from
        // the callback.
        notifyCallAdShow(adUnitId, requestId, false);
        ad.show(activity);
    }

    @Override
    protected void doShowRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        Activity activity = getCurActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("activity is null"));
            return;
        }
        String requestId = getAdRequestId(loadedAd);
        RewardedAd ad = (RewardedAd) loadedAd.getAdObject();
        ad.setFullScreenContentCallback(fullScreenCallback(adUnitId, requestId));
        notifyCallAdShow(adUnitId, requestId, false);
        // The reward listener reports completion when the reward is earned. Closing is reported
        // separately by the full-screen callback.
        ad.show(activity, rewardItem -> notifyRewardedVideoCompleted(adUnitId, requestId));
    }

    /** Fills the native layout (layoutId) from the ad and puts it into parent. */
    @Override
    protected void doShowNativeAd(String adUnitId, LoadedAd loadedAd, ViewGroup parent, int layoutId) {
        NativeAd ad = (NativeAd) loadedAd.getAdObject();
        String requestId = getAdRequestId(loadedAd);
        // The inflated layout may lack any of the three text views, so each one is filled only if
        // it exists.
        AdmobNativeViews views = AdmobNativeViewBinder.inflateNativeAdView(getApplicationCtx(), layoutId);
        if (views.headlineView != null) {
            views.headlineView.setText(ad.getHeadline());
        }
        if (views.bodyView != null) {
            views.bodyView.setText(ad.getBody());
        }
        if (views.callToActionView != null) {
            views.callToActionView.setText(ad.getCallToAction());
        }
        // A native show is reported synchronously, with no SDK callback involved: first the
        // call-to-show, then the view is placed, then show-received.
        notifyCallAdShow(adUnitId, requestId, false);
        // The parent is emptied first, so a reused container holds only the newest ad view.
        parent.removeAllViews();
        parent.addView(views.nativeAdView);
        notifyAdShowReceived(adUnitId, requestId, false);
    }
}
