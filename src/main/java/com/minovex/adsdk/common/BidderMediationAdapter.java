/*
 * Routes each ad unit to bidding or waterfall handling. doLoad sends units that BidderUtils marks
 * as bidding to the per-type doLoadBidder* hooks, along with JSON built from the unit's placement;
 * it hands the rest to the parent. doShow picks the bid path or the parent path by whether the
 * unit's latest load went through bidding. Every hook here answers NOT_SUPPORTED until a subclass
 * overrides it.
 */
package com.minovex.adsdk.common;

import android.view.ViewGroup;

import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.core.Placement;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.DataRepository;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import ads.sdk.support.BidderUtils;

/**
 * A network that also bids: units tagged "bidding" load through the doLoadBidder* hooks, which get
 * the other units' prices ({"no_bidder": [...]}), and show through the doShowBid* hooks.
 */
public abstract class BidderMediationAdapter extends MediationAdapter {
    /**
     * Ids of units whose most recent load took the bidding path. doShow reads this set, so a unit
     * never loaded here is shown through the parent.
     */
    private final Set<String> biddingUnits = new HashSet<>();

    @Override
    protected void doLoad(AdUnit adUnit, LoadingAd loadingAd, BannerSize bannerSize, LoadCallback callback) {
        if (!BidderUtils.isBiddingType(adUnit)) {
            // Removing the id keeps a unit that has switched from bidding back to waterfall from
            // being shown through the bid hooks.
            biddingUnits.remove(adUnit.getAdUnitId());
            super.doLoad(adUnit, loadingAd, bannerSize, callback);
            return;
        }
        String adUnitId = adUnit.getAdUnitId();
        biddingUnits.add(adUnitId);
        // Stays null when the placement is unknown or building the JSON throws. The load still
        // goes ahead and the hook receives null.
        JSONObject waterfall = null;
        try {
            Placement placement = DataRepository.getInstance().getPlacement(adUnit.getGroupId());
            if (placement != null) {
                waterfall = BidderUtils.buildBidderJson(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (adUnit.getAdType()) {
            case BANNER:
                doLoadBidderBannerAd(adUnitId, loadingAd, bannerSize, callback, waterfall);
                break;
            case INTERSTITIAL:
                doLoadBidderInterstitialAd(adUnitId, loadingAd, callback, waterfall);
                break;
            case REWARDED:
                doLoadBidderRewardedVideoAd(adUnitId, loadingAd, callback, waterfall);
                break;
            case NATIVE:
                doLoadBidderNativeAd(adUnitId, loadingAd, callback, waterfall);
                break;
            default:
                // Ad types other than the four handled here fail the load at once instead of
                // reaching a hook.
                notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
                break;
        }
    }

    @Override
    protected void doShow(AdUnit adUnit, LoadedAd loadedAd, ViewGroup container, int layoutId) {
        String adUnitId = adUnit.getAdUnitId();
        if (!biddingUnits.contains(adUnitId)) {
            super.doShow(adUnit, loadedAd, container, layoutId);
            return;
        }
        switch (adUnit.getAdType()) {
            case BANNER:
                doShowBidBannerAd(adUnitId, loadedAd, container);
                break;
            case INTERSTITIAL:
                doShowBidInterstitialAd(adUnitId, loadedAd);
                break;
            case REWARDED:
                doShowBidRewardedVideoAd(adUnitId, loadedAd);
                break;
            case NATIVE:
                // A native unit with a container is drawn into it. Without a container it is shown
                // on its own through the native-interstitial hook.
                if (container != null) {
                    doShowBidNativeAd(adUnitId, container, layoutId, loadedAd);
                } else {
                    doShowBidNativeInterstitialAd(adUnitId, loadedAd);
                }
                break;
            default:
                notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
                break;
        }
    }

    /**
     * The default bid hooks report NOT_SUPPORTED through the normal error callbacks, so a subclass
     * overrides only the ad types it can bid on.
     */
    protected void doLoadBidderBannerAd(String adUnitId, LoadingAd loadingAd, BannerSize bannerSize,
            LoadCallback loadCallback, JSONObject waterfall) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    protected void doLoadBidderInterstitialAd(String adUnitId, LoadingAd loadingAd,
            LoadCallback loadCallback, JSONObject waterfall) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    protected void doLoadBidderRewardedVideoAd(String adUnitId, LoadingAd loadingAd,
            LoadCallback loadCallback, JSONObject waterfall) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    protected void doLoadBidderNativeAd(String adUnitId, LoadingAd loadingAd,
            LoadCallback loadCallback, JSONObject waterfall) {
        notifyLoadError(adUnitId, getAdRequestId(loadingAd), AdError.NOT_SUPPORTED);
    }

    protected void doShowBidBannerAd(String adUnitId, LoadedAd loadedAd, ViewGroup parent) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowBidInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowBidRewardedVideoAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowBidNativeAd(String adUnitId, ViewGroup parent, int layoutId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }

    protected void doShowBidNativeInterstitialAd(String adUnitId, LoadedAd loadedAd) {
        notifyShowError(adUnitId, AdError.NOT_SUPPORTED);
    }
}
