/*
 * Picks which of a group's ad units to show or to report as ready. It walks the unit list in order
 * and takes the first unit that passes the placement filter and that its adapter reports valid.
 * When the pick is for showing, bidding units are told the outcome. chooseAdUnit can also report
 * whether a unit was ready. getValidCachedAdUnit checks only the adapter's cache and skips the
 * placement filter.
 */
package com.minovex.adsdk.core.condition;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdGroup;
import com.minovex.adsdk.core.AdSession;
import com.minovex.adsdk.core.AdUnit;

import app.ads.PlatformFilter;
import ads.sdk.support.BidderUtils;

import java.util.List;

public class CacheCondition extends BaseCondition {

    private static final String TAG = "ADSDK.AdCacheCondition";

    public CacheCondition(AdGroup adGroup) {
        super(adGroup);
    }

    /**
     * List order sets priority: the first eligible, valid unit is returned, and null is returned
     * when none qualifies or the list is empty.
     */
    private AdUnit selectAdUnit(boolean isShow) {
        List<AdUnit> adUnits = getSession().getAdUnits();
        for (int i = 0, size = adUnits.size(); i < size; i++) {
            AdUnit adUnit = adUnits.get(i);
            Adapter adapter = getAdapter(adUnit);
            if (Logger.isEnabled()) {
                // While logging is enabled, isValid runs twice per unit, once here and once in the
                // check below.
                Logger.log(TAG, "show adUnit : " + adUnit.getAdUnitId() + "  isValid :" + adapter.isValid(adUnit.getAdUnitId()));
            }
            if (isEligible(adUnit) && adapter.isValid(adUnit.getAdUnitId())) {
                if (isShow) {
                    // Only a show selection reports bidding results; chooseAdUnit passes false so
                    // that checking readiness has no bidding side effects.
                    notifyBiddingResult(i, adUnits);
                }
                return adUnit;
            }
        }
        return null;
    }

    private boolean isEligible(AdUnit adUnit) {
        // The position is looked up again for every unit, keyed by this group's session id.
        final String position = AdSession.getInstance().getPosition(getSessionId());
        return PlatformFilter.getInstance().isPlacementPlatformAllowed(adUnit.getGroupId(), position, adUnit.getPlatform());
    }

    /**
     * Notifies bidding ad units of the result when an ad unit is about to be shown:
     * the winner is told it won, every bidding ad unit after it is told it lost.
     *
     * @param winnerIndex The index of the winning ad unit.
     * @param adUnits        The list of ad units
     */
    private void notifyBiddingResult(int winnerIndex, List<AdUnit> adUnits) {
        long startTime = System.currentTimeMillis();

        AdUnit winner = adUnits.get(winnerIndex);
        if (BidderUtils.isBiddingType(winner)) {
            getAdapter(winner).setBiddingResult(winner.getAdUnitId(), true, null, -1.0);
        }
        // Only units after the winner are told they lost; bidding units before it, which failed
        // the checks, get no result. Example: with units [A, B bidding, C bidding] and B chosen at
        // index 1, B is told it won, C is told it lost to B's platform and eCPM, and A hears
        // nothing.
        for (int i = winnerIndex + 1, size = adUnits.size(); i < size; i++) {
            AdUnit adUnit = adUnits.get(i);
            if (BidderUtils.isBiddingType(adUnit)) {
                getAdapter(adUnit).setBiddingResult(adUnit.getAdUnitId(), false, winner.getPlatform(), winner.getEcpm());
            }
        }
        if (Logger.isEnabled()) {
            Logger.log(TAG, "notifyBiddingResult cost : " + Math.abs(System.currentTimeMillis() - startTime));
        }
    }

    public AdUnit getValidCachedAdUnit() {
        List<AdUnit> adUnits = getSession().getAdUnits();
        for (AdUnit adUnit : adUnits) {
            if (getAdapter(adUnit).isValidInCache(adUnit.getAdUnitId())) {
                return adUnit;
            }
        }
        return null;
    }

    public AdUnit pickAdUnitToShow() {
        return selectAdUnit(true);
    }

    public AdUnit chooseAdUnit(boolean reportEvent) {
        AdUnit adUnit = selectAdUnit(false);
        boolean selectResult = adUnit != null;
        if (reportEvent) {
            // On failure the report carries the session id in place of a group id and a null ad
            // unit id.
            AdEventReporter.reportAdIsReady(selectResult ? adUnit.getGroupId() : getSessionId(),
                    selectResult ? adUnit.getAdUnitId() : null,
                    selectResult);
        }
        return adUnit;
    }


}
