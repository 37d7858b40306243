package com.minovex.adsdk.core;

import android.view.ViewGroup;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.core.condition.AdEventNotifier;
import com.minovex.adsdk.core.condition.CacheCondition;
import com.minovex.adsdk.core.condition.LoadCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.adapter.AdapterRepository;
import app.ads.PlatformFilter;

/**
 * The running side of one placement: loads its ad units through their networks' adapters,
 * picks the unit to show, and passes the adapters' events to the placement's listener. A closed
 * ad loads the placement again.
 */
public class AdGroup {
    private final String placementId;
    private final CacheCondition cacheCondition;
    private final LoadCondition loadCondition;
    private final AdEventNotifier notifier;
    private final List<String> loadingUnits = new ArrayList<>();

    private final Adapter.LoadCallback loadCallback = new Adapter.LoadCallback() {
        @Override
        public void onLoadSuccess(String adUnitId) {
            loadingUnits.remove(adUnitId);
            notifier.notifyGroupLoaded(DataRepository.getInstance().getAdUnit(adUnitId));
        }

        @Override
        public void onLoadError(String adUnitId, AdError error) {
            loadingUnits.remove(adUnitId);
            // Only the last failure of a round is passed on, and only when nothing is cached.
            if (loadingUnits.isEmpty() && cacheCondition.getValidCachedAdUnit() == null) {
                notifier.notifyError(DataRepository.getInstance().getAdUnit(adUnitId), error);
            }
        }
    };

    private final Adapter.ShowCallback showCallback = new Adapter.ShowCallback() {
        @Override
        public void onShow(String adUnitId) {
            notifier.notifyShow(DataRepository.getInstance().getAdUnit(adUnitId));
        }

        @Override
        public void onClick(String adUnitId) {
            notifier.notifyClick(DataRepository.getInstance().getAdUnit(adUnitId));
        }

        @Override
        public void onClose(String adUnitId) {
            notifier.notifyClose(DataRepository.getInstance().getAdUnit(adUnitId));
            load();
        }

        @Override
        public void onRewarded(String adUnitId) {
            notifier.notifyRewardCompleted(DataRepository.getInstance().getAdUnit(adUnitId));
        }

        @Override
        public void onShowError(String adUnitId, AdError error) {
            notifier.notifyError(DataRepository.getInstance().getAdUnit(adUnitId), error);
        }
    };

    public AdGroup(String placementId) {
        this.placementId = placementId;
        cacheCondition = new CacheCondition(this);
        loadCondition = new LoadCondition(this);
        notifier = new AdEventNotifier(this);
    }

    public String getId() {
        return placementId;
    }

    private Placement getPlacement() {
        return DataRepository.getInstance().getPlacement(placementId);
    }

    public AdType getAdType() {
        Placement placement = getPlacement();
        return placement != null ? placement.getAdType() : AdType.UNKNOWN;
    }

    /** The placement's units, highest price first. */
    public List<AdUnit> getAdUnits() {
        Placement placement = getPlacement();
        return placement != null ? placement.getAdUnits() : Collections.<AdUnit>emptyList();
    }

    /** The units whose network is present and not blocked. */
    public List<AdUnit> getCandidates() {
        List<AdUnit> candidates = new ArrayList<>();
        for (AdUnit adUnit : getAdUnits()) {
            if (AdapterRepository.getInstance().getAdapter(adUnit.getPlatform()) != null
                    && PlatformFilter.getInstance().isPlatformAllowed(adUnit.getPlatform())) {
                candidates.add(adUnit);
            }
        }
        return candidates;
    }

    /** The candidates not blocked for the position. */
    public List<AdUnit> getCandidates(String position) {
        List<AdUnit> candidates = new ArrayList<>();
        for (AdUnit adUnit : getCandidates()) {
            if (PlatformFilter.getInstance().isPlacementPlatformAllowed(placementId, position, adUnit.getPlatform())) {
                candidates.add(adUnit);
            }
        }
        return candidates;
    }

    /** The unit's network is ready to load and the unit is not loading already. */
    public boolean canLoad(AdUnit adUnit) {
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getPlatform());
        return adapter != null && !AdapterRepository.getInstance().isFailed(adapter)
                && !loadingUnits.contains(adUnit.getAdUnitId());
    }

    /** Starts the network (once) and loads the unit. */
    public void load(AdUnit adUnit) {
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getPlatform());
        if (adapter == null) {
            return;
        }
        AdapterRepository.getInstance().initAdapter(adapter);
        AdSession.getInstance().assignRequestId(adUnit);
        loadingUnits.add(adUnit.getAdUnitId());
        adapter.load(adUnit, BannerSize.HEIGHT_SMALL, loadCallback);
    }

    /**
     * Loads every candidate that has nothing cached, skipping units priced at or below an ad
     * already waiting.
     */
    public void load() {
        notifier.resetLoaded();
        AdUnit cached = cacheCondition.getValidCachedAdUnit();
        for (AdUnit adUnit : loadCondition.getAdUnits()) {
            Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getPlatform());
            if (adapter == null || adapter.isValidInCache(adUnit.getAdUnitId()) || !canLoad(adUnit)
                    || loadCondition.isLowerPriceLoadable(cached, adUnit)) {
                continue;
            }
            loadCondition.recordLoad(adUnit);
            loadCondition.requestLoad(adUnit);
        }
    }

    public void setCallback(AdListener listener) {
        notifier.setListener(listener);
    }

    /** The unit that would show now, reported as an is-ready event. */
    public AdUnit getAd() {
        return cacheCondition.chooseAdUnit(true);
    }

    /** The unit that would show now, without an event. */
    public AdUnit peekAd() {
        return cacheCondition.chooseAdUnit(false);
    }

    /** Shows the best ready unit, into container for banners and native ads; null when none. */
    protected AdUnit showAd(ViewGroup container, int layoutId) {
        AdUnit adUnit = cacheCondition.pickAdUnitToShow();
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getPlatform());
        adapter.show(adUnit, container, layoutId, showCallback);
        return adUnit;
    }
}
