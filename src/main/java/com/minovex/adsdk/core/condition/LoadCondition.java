/*
 * Decides whether a group's ad units should be loaded, and records the last load time of each ad
 * unit id. The group itself performs loads and supplies the candidate lists. Load times sit in a
 * static map, so every instance shares them, keyed only by ad unit id. canAutoLoad treats banners
 * differently from the other ad types. shouldLoad combines the ad type, the group's own permission
 * and a price comparison against the unit already cached.
 */
package com.minovex.adsdk.core.condition;

import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.AdGroup;
import com.minovex.adsdk.core.AdUnit;

import ads.sdk.support.BidderUtils;
import ads.sdk.core.support.LoadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadCondition extends BaseCondition {

    private static final String TAG = "ADSDK.AdLoadCondition";

    /**
     * Filled by recordLoad; no entries are removed here.
     */
    private static final Map<String, Long> lastLoadTimes = new HashMap<>();

    public LoadCondition(AdGroup adGroup) {
        super(adGroup);
    }

    public long getElapsedSinceLoad(String adUnitId) {
        // An id with no recorded load gives 0. Example: a load recorded at 1000 ms and read at
        // 4500 ms gives 3500.
        return lastLoadTimes.containsKey(adUnitId) ?
                System.currentTimeMillis() - lastLoadTimes.get(adUnitId) : 0;
    }

    public boolean canAutoLoad() {
        List<AdUnit> adUnits = getSession().getAdUnits();
        boolean smartLoadMode = LoadUtils.isLoadAllowed(AdSdk.getInstance().getContext());
        boolean canAutoLoad = false;
        // For banners, any non-bidder unit that is valid in cache blocks auto load; if none is,
        // the smart-load flag alone decides.
        if (getSession().getAdType() == AdType.BANNER) {
            for (AdUnit adUnit : adUnits) {
                Adapter adapter = getAdapter(adUnit);
                if (!BidderUtils.isBidderSupported(adUnit) &&
                        adapter.isValidInCache(adUnit.getAdUnitId())) {
                    return false;
                }
            }
            return smartLoadMode;
        } else {
            // Only the highest priced ad unit (first in the list) is checked
            AdUnit adUnit = adUnits.get(0);
            // Auto load needs both that the top unit is not cached and valid and that smart
            // loading allows it.
            if (!getAdapter(adUnit).isValidInCache(adUnit.getAdUnitId()) && smartLoadMode) {
                canAutoLoad = true;
            }
            if (Logger.isEnabled()) {
                Logger.log(TAG, "checkAutoLoad for abTest  canLoad: " + canAutoLoad +
                        (canAutoLoad ? "，highestPriceAdUnit is not valid" : "highestPriceAdUnit is valid，adUnitId：" + adUnit.getAdUnitId() + " price：" + adUnit.getEcpm()));
            }
        }
        return canAutoLoad;
    }

    /**
     * True only when a cached unit exists, the unit to load is not a bidder, and its eCPM is at
     * most the cached one's. Example: cached 2.0 and candidate 1.5 give true, so shouldLoad skips
     * it; a candidate at 2.5 gives false and is loaded.
     */
    public boolean isLowerPriceLoadable(AdUnit validCacheAdUnit, AdUnit willLoadAdUnit) {
        if (validCacheAdUnit == null) {
            if (Logger.isEnabled()) {
                Logger.log(TAG, "check isLowerPriceAdUnit validInCacheAdUnit adUnit is null，need load：" + willLoadAdUnit.getAdUnitId() + "  Price :" + willLoadAdUnit.getEcpm());
            }
            return false;
        }
        // Bidding units never count as lower priced, so they stay loadable whatever their last
        // eCPM.
        if (BidderUtils.isBidderSupported(willLoadAdUnit)) {
            if (Logger.isEnabled()) {
                Logger.log(TAG, "check isLowerPriceAdUnit willLoadAdUnit isBidding need load: " + willLoadAdUnit.getAdUnitId() + "  lastPrice :" + willLoadAdUnit.getEcpm());
            }
            return false;
        }
        boolean result = willLoadAdUnit.getEcpm() <= validCacheAdUnit.getEcpm();
        if (!result && Logger.isEnabled()) {
            Logger.log(TAG, "check isLowerPriceAdUnit willLoadAdUnit price isHigher need load: " + willLoadAdUnit.getAdUnitId() + "  Price :" + willLoadAdUnit.getEcpm()
                    + " , getValidCacheAdUnit adUnitId : " + validCacheAdUnit.getAdUnitId() + "  price :" + validCacheAdUnit.getEcpm());
        }
        return result;
    }

    public void recordLoad(AdUnit adUnit) {
        lastLoadTimes.put(adUnit.getAdUnitId(), System.currentTimeMillis());
    }

    public void requestLoad(AdUnit adUnit) {
        getSession().load(adUnit);
    }

    public boolean shouldLoad(AdUnit validCacheAdUnit, AdUnit willLoadAdUnit) {
        // Banners never load through this path; the other types also need the group's consent and
        // must not be priced at or below the cached unit.
        return (getSession().getAdType() != AdType.BANNER &&
                getSession().canLoad(willLoadAdUnit) &&
                !isLowerPriceLoadable(validCacheAdUnit, willLoadAdUnit));
    }

    public List<AdUnit> getAdUnits() {
        return getSession().getCandidates();
    }

    public List<AdUnit> getAdUnitsFor(String position) {
        return getSession().getCandidates(position);
    }
}
