/*
 * Base class for one ad network's adapter. load destroys any ad still cached for the unit, records
 * a LoadingAd with a request id from AdSession, and dispatches on the unit's ad type to a doLoad
 * method. show takes the cached LoadedAd and dispatches to a doShow method. Every default doLoad
 * or doShow method reports NOT_SUPPORTED, so subclasses override the formats they support. The
 * network then calls the notify methods, which move the ad into mCacheMaps, report to
 * AdEventReporter and forward to the callbacks stored by unit id. A second load for the same unit
 * replaces the first one's tracking and callback.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdSession;
import com.minovex.adsdk.core.AdUnit;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * One ad network as the SDK sees it. The core loads and shows ad units through load and show; the
 * network's adapter reports back through the notify methods, which send the SDK's events and tell
 * the core. Loaded ads wait in mCacheMaps, one per ad unit, until shown.
 */
public abstract class Adapter {

    /** Where the outcome of a load goes. */
    public interface LoadCallback {
        /**
         * Called at most once per load, from notifyLoadSuccess or notifyLoadError, which remove
         * the callback before calling it.
         */
        void onLoadSuccess(String adUnitId);

        void onLoadError(String adUnitId, AdError error);
    }

    /** Where the events of a show go. */
    public interface ShowCallback {
        /**
         * onShow, onClick and onRewarded may come several times during one show, because their
         * callback stays stored. onClose and onShowError end the show and remove the callback.
         */
        void onShow(String adUnitId);

        void onClick(String adUnitId);

        void onClose(String adUnitId);

        void onRewarded(String adUnitId);

        void onShowError(String adUnitId, AdError error);
    }

    /**
     * Ads that have finished loading, one per unit id. show removes the entry, and a new load
     * destroys and removes any entry that is left.
     */
    protected final Map<String, LoadedAd> mCacheMaps = new HashMap<>();
    /**
     * Loads in progress, keyed by unit id. An entry's start time gives the fill duration.
     */
    private final Map<String, LoadingAd> loadingAds = new HashMap<>();
    /**
     * Kept apart from the load call so that the network's asynchronous notify calls can find the
     * callback by unit id alone.
     */
    private final Map<String, LoadCallback> loadCallbacks = new HashMap<>();
    private final Map<String, ShowCallback> showCallbacks = new HashMap<>();
    /**
     * Set by init. Until then it is null, and getApplicationCtx falls back to AdSdk's context.
     */
    private Application application;

    /** The platform's name, as Platform.getName gives it. */
    public abstract String getPlatform();

    public String getPlatformVersion() {
        return "";
    }

    /** The network's own activities that show ads full screen. */
    public HashSet<String> getAdShowActivitySet() {
        // Returns a new empty set by default, so a caller may change the result without touching
        // the adapter.
        return new HashSet<>();
    }

    /**
     * Implemented for each network to start its SDK. init is the entry point, and it also keeps
     * the Application.
     */
    public abstract void initSdk(Application application, String appId, Map<String, Object> extra,
            InitListener initListener);

    public void init(Application application, String appId, Map<String, Object> extra,
            InitListener initListener) {
        // Stored before initSdk so that anything initSdk calls that needs getApplicationCtx
        // already sees the Application.
        this.application = application;
        initSdk(application, appId, extra, initListener);
    }

    public Context getApplicationCtx() {
        // Prefers the Application passed to init, else AdSdk's application context. The result is
        // null when neither init has run.
        return application != null ? application : AdSdk.getInstance().getAppContext();
    }

    public Activity getCurActivity() {
        return AdSdk.getInstance().getCurrentActivity();
    }

    /** A loaded, unexpired ad waits for the unit. */
    public abstract boolean isValid(String adUnitId);

    public boolean isValidInCache(String adUnitId) {
        return isValid(adUnitId);
    }

    public boolean isLoading(String adUnitId) {
        return loadingAds.containsKey(adUnitId);
    }

    /**
     * Tells a bidding unit whether its bid won the show; a loser gets the winner's platform and
     * eCPM.
     */
    public void setBiddingResult(String adUnitId, boolean isWinner, Platform winner, double ecpm) {
    }

    /**
     * The consent, mute and destroy hooks do nothing by default; a network adapter overrides the
     * ones it supports.
     */
    public void setConsent(boolean consent) {
    }

    public void muteAd(boolean isMute) {
    }

    public void destroy(LoadedAd loadedAd) {
    }

    public void destroyLoadingAd(LoadingAd loadingAd) {
    }

    /** Starts loading the unit; the callback hears the outcome. */
    public void load(AdUnit adUnit, BannerSize bannerSize, LoadCallback callback) {
        String adUnitId = adUnit.getAdUnitId();
        // An ad still cached for the unit is released before the new load starts, so that the
        // network's state for the new ad (a bid it keeps per unit) is left alone.
        LoadedAd previous = mCacheMaps.remove(adUnitId);
        if (previous != null) {
            destroy(previous);
        }
        // The request id comes from AdSession for this unit and is kept by the LoadingAd, so the
        // default doLoad methods can report errors with it.
        LoadingAd loadingAd = new LoadingAd(adUnitId, AdSession.getInstance().getRequestId(adUnitId));
        // Both entries are put before doLoad because a load that fails at once calls
        // notifyLoadError inside doLoad and must find them there. Putting them after would leave a
        // stale LoadingAd and the callback would never fire.
        loadingAds.put(adUnitId, loadingAd);
        loadCallbacks.put(adUnitId, callback);
        doLoad(adUnit, loadingAd, bannerSize, callback);
    }

    protected void doLoad(AdUnit adUnit, LoadingAd loadingAd, BannerSize bannerSize, LoadCallback callback) {
        String adUnitId = adUnit.getAdUnitId();
        // Dispatch is on the unit's configured type. SPLASH loads with no SplashAdListener, and
        // UNKNOWN fails at once with NOT_SUPPORTED.
        switch (adUnit.getAdType()) {
            case BANNER:
                doLoadBannerAd(adUnitId, loadingAd, bannerSize);
                break;
            case INTERSTITIAL:
                doLoadInterstitialAd(adUnitId, loadingAd);
                break;
            case REWARDED:
                doLoadRewardedVideoAd(adUnitId, loadingAd);
                break;
            case NATIVE:
                doLoadNativeAd(adUnitId, loadingAd);
                break;
            case SPLASH:
                doLoadSplashAd(adUnitId, loadingAd, null);
                break;
            default:
                notifyLoadError(adUnitId, loadingAd.getRequestId(), AdError.NOT_SUPPORTED);
                break;
        }
    }

    /**
     * Shows the unit's loaded ad: a banner or native ad into container (a native ad without a
     * container full screen), the others full screen. The ad leaves the cache.
     */
    public void show(AdUnit adUnit, ViewGroup container, int layoutId, ShowCallback callback) {
        String adUnitId = adUnit.getAdUnitId();
        // The callback is stored before the cache check so that the "no loaded ad" error can reach
        // it through notifyShowError.
        showCallbacks.put(adUnitId, callback);
        // Removing the entry rather than reading it means a loaded ad is shown at most once. A
        // second show without a new load fails.
        LoadedAd loadedAd = mCacheMaps.remove(adUnitId);
        if (loadedAd == null) {
            notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("no loaded ad"));
            return;
        }
        doShow(adUnit, loadedAd, container, layoutId);
    }

    protected void doShow(AdUnit adUnit, LoadedAd loadedAd, ViewGroup container, int layoutId) {
        String adUnitId = adUnit.getAdUnitId();
        switch (adUnit.getAdType()) {
            case BANNER:
                doShowBannerAd(adUnitId, loadedAd, container);
                break;
            case INTERSTITIAL:
                doShowInterstitialAd(adUnitId, loadedAd);
                break;
            case REWARDED:
                doShowRewardedVideoAd(adUnitId, loadedAd);
                break;
            case NATIVE:
                if (container != null) {
                    doShowNativeAd(adUnitId, loadedAd, container, layoutId);
                } else {
                    doShowNativeInterstitialAd(adUnitId, loadedAd);
                }
                break;
            case SPLASH:
                // For SPLASH, the container is passed on as the skip-view parameter.
                doShowSplashAd(adUnitId, loadedAd, container);
                break;
            default:
                notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
                break;
        }
    }

    public void doLoadBannerAd(String adUnitId, LoadingAd loadingAd, BannerSize bannerSize) {
        // Each default load reports NOT_SUPPORTED at once. This clears the unit's loading entry
        // and fires onLoadError before load returns.
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    public void doLoadInterstitialAd(String adUnitId, LoadingAd loadingAd) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    public void doLoadRewardedVideoAd(String adUnitId, LoadingAd loadingAd) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    public void doLoadNativeAd(String adUnitId, LoadingAd loadingAd) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    public void doLoadSplashAd(String adUnitId, LoadingAd loadingAd, SplashAdListener listener) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    public void doLoadAppOpenAd(String adUnitId, LoadingAd loadingAd) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    protected void doShowBannerAd(String adUnitId, LoadedAd loadedAd, ViewGroup parent) {
        // Each default show reports NOT_SUPPORTED. The LoadedAd has already left the cache and is
        // not put back.
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowNativeAd(String adUnitId, LoadedAd loadedAd, ViewGroup parent, int layoutId) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowNativeInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowSplashAd(String adUnitId, LoadedAd loadedAd, ViewGroup skipView) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowAppOpenAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected String getAdRequestId(LoadingAd loadingAd) {
        // An empty id stands for a missing LoadingAd, so error reports never get a null request id
        // from here.
        return loadingAd != null ? loadingAd.getRequestId() : "";
    }

    protected String getAdRequestId(LoadedAd loadedAd) {
        return loadedAd != null ? getAdRequestId(loadedAd.getLoadingAd()) : "";
    }

    // ---------------------------------------------------------------------------------------
    // Reports of the network's adapter.
    // ---------------------------------------------------------------------------------------

    public void notifyLoadSuccess(String adUnitId, String requestId, Object ad) {
        // A success for a unit with no LoadingAd, such as a second report or one after an error,
        // still caches the ad. It is stored under a new LoadingAd built from the reported request
        // id.
        LoadingAd loadingAd = loadingAds.remove(adUnitId);
        if (loadingAd == null) {
            loadingAd = new LoadingAd(adUnitId, requestId);
        }
        mCacheMaps.put(adUnitId, new LoadedAd(loadingAd, ad));
        // Fill duration is now minus the load's start time. For example, a load started at 1,000
        // ms and filled at 2,500 ms reports 1,500.
        AdEventReporter.reportAdFill(adUnitId, requestId,
                System.currentTimeMillis() - loadingAd.getStartTime());
        // Removing the callback makes each load's callback fire once. Later reports for the unit
        // reach only the reporter.
        LoadCallback callback = loadCallbacks.remove(adUnitId);
        if (callback != null) {
            callback.onLoadSuccess(adUnitId);
        }
    }

    public void notifyLoadError(String adUnitId, String requestId, AdError error) {
        LoadingAd loadingAd = loadingAds.remove(adUnitId);
        // Duration is 0 when no load was tracked, for instance when the error arrives after the
        // unit has already succeeded or failed.
        long duration = loadingAd != null ? System.currentTimeMillis() - loadingAd.getStartTime() : 0;
        AdEventReporter.reportAdFillError(adUnitId, requestId, error, duration);
        LoadCallback callback = loadCallbacks.remove(adUnitId);
        if (callback != null) {
            callback.onLoadError(adUnitId, error);
        }
    }

    /** The network was asked for an ad. */
    public void notifyNetworkRequest(String adUnitId, String requestId) {
        // Only reports to AdEventReporter; no map or callback changes.
        AdEventReporter.reportAdRequest(adUnitId, requestId);
    }

    /** A bid was asked for. */
    public void notifyBidRequest(String adUnitId, String requestId) {
        AdEventReporter.reportAdBidRequest(adUnitId, requestId);
    }

    public void notifyBidOrWaterfallRequest(String adUnitId, String requestId) {
        AdEventReporter.reportAdBidRequest(adUnitId, requestId);
    }

    /** A bid came back; bidJson holds its "ecpm" and "winbidder". */
    public void notifyBidTokenLoadSuccess(String adUnitId, String requestId, JSONObject bidJson) {
        AdEventReporter.reportAdBidFill(adUnitId, requestId, bidJson);
    }

    /** The bid's ad loaded: its price becomes the unit's bid price. */
    public void notifyBidLoadSuccess(String adUnitId, JSONObject bidJson) {
        // The unit comes from DataRepository. An unknown unit or a null bidJson leaves the price
        // unchanged, and a JSON without "ecpm" sets the price to 0.
        AdUnit adUnit = com.minovex.adsdk.core.DataRepository.getInstance().getAdUnit(adUnitId);
        if (adUnit != null && bidJson != null) {
            adUnit.setBidPrice(bidJson.optDouble("ecpm", 0d));
        }
    }

    /** The SDK asked the network to show the ad. */
    public void notifyCallAdShow(String adUnitId, String requestId, boolean fullScreen) {
        // Only reports the show call. The ShowCallback hears of the show later, through
        // notifyAdShowReceived.
        AdEventReporter.reportAdShow(adUnitId, requestId);
    }

    /** The network says the ad is on screen; a full-screen show starts the close duration. */
    public void notifyAdShowReceived(String adUnitId, String requestId, boolean fullScreen) {
        if (fullScreen) {
            AdSession.getInstance().recordShowTime(adUnitId);
        }
        AdEventReporter.reportShowCallback(adUnitId, requestId);
        // The callback is read, not removed, because the show is still running and click, reward
        // and close must still find it.
        ShowCallback callback = showCallbacks.get(adUnitId);
        if (callback != null) {
            callback.onShow(adUnitId);
        }
    }

    public void notifyShowError(String adUnitId, AdError error) {
        // The callback is removed, so a show error ends the show and any events reported after it
        // reach no callback.
        ShowCallback callback = showCallbacks.remove(adUnitId);
        if (callback != null) {
            callback.onShowError(adUnitId, error);
        }
    }

    public void notifyAdClick(String adUnitId, String requestId) {
        // A click is reported even when no callback is stored, for example after close.
        AdEventReporter.reportAdClick(adUnitId, requestId);
        ShowCallback callback = showCallbacks.get(adUnitId);
        if (callback != null) {
            callback.onClick(adUnitId);
        }
    }

    public void notifyAdClose(String adUnitId, String requestId) {
        AdEventReporter.reportAdClose(adUnitId, requestId);
        // Close is the normal end of a show and removes its callback; the next show stores a new
        // one.
        ShowCallback callback = showCallbacks.remove(adUnitId);
        if (callback != null) {
            callback.onClose(adUnitId);
        }
    }

    public void notifyRewardedVideoCompleted(String adUnitId, String requestId) {
        // The reward is reported and forwarded without removing the callback, so a later close
        // still reaches it.
        AdEventReporter.reportRewardedCallback(adUnitId, requestId);
        ShowCallback callback = showCallbacks.get(adUnitId);
        if (callback != null) {
            callback.onRewarded(adUnitId);
        }
    }
}
