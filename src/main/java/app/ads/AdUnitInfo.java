/*
 * Carries the result of a show call back to the caller. With no ad it is an invalid default;
 * otherwise it holds the ad's type, platform, unit id, eCPM and its place in its placement's
 * waterfall, read back from DataRepository.
 */
package app.ads;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.Placement;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.DataRepository;

/**
 * Metadata bundle describing a single ad-unit's identity, network,
 * pricing, and waterfall position.
 */
public class AdUnitInfo {

    /**
     * The defaults describe the no-ad result: not valid, unknown platform and type, empty unit id,
     * zero eCPM and both floors at 1.
     */
    private boolean valid = false;
    private Platform platform = Platform.UNKNOWN;
    private String adUnitId = "";
    private double ecpm;
    private AdType adType = AdType.UNKNOWN;
    private int totalWaterfallFloor = 1;
    private int currentWaterfallFloor = 1;

    /**
     * Builds an AdUnitInfo from a live AdUnit instance.
     * Calculates the waterfall floor position relative to the full placement.
     */
    static AdUnitInfo fromAd(AdUnit ad) {
        AdUnitInfo info = new AdUnitInfo();
        if (ad == null) {
            return info;
        }
        info.setValid(true);
        info.setAdType(ad.getAdType());
        info.setPlatform(ad.getPlatform());
        info.setAdUnitId(ad.getAdUnitId());
        info.setEcpm(ad.getEcpm());

        // The ad's group id is used as the placement id to fetch that placement's full list of ad
        // units.
        Placement placement = DataRepository.getInstance().getPlacement(ad.getGroupId());
        int totalFloors = placement.getAdUnits().size();
        info.setTotalWaterfallFloor(totalFloors);
        // The floor is the zero-based indexOf position in that list. For example, with four units
        // and this ad third, total is 4 and current is 2.
        info.setCurrentWaterfallFloor(placement.getAdUnits().indexOf(ad));
        return info;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCurrentWaterfallFloor(int currentWaterfallFloor) {
        this.currentWaterfallFloor = currentWaterfallFloor;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setTotalWaterfallFloor(int totalWaterfallFloor) {
        this.totalWaterfallFloor = totalWaterfallFloor;
    }

    @Override
    public String toString() {
        return "AdUnitInfo{"
                + "mIsValid=" + valid
                + ", mPlatform=" + platform
                + ", mAdUnitId='" + adUnitId + '\''
                + ", mEcpm=" + ecpm
                + ", mAdType=" + adType
                + ", mTotalWaterfallFloor=" + totalWaterfallFloor
                + ", mCurrentWaterfallFloor=" + currentWaterfallFloor
                + '}';
    }
}
