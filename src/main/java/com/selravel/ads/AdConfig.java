package com.selravel.ads;

/**
 * One native ad slot of a list: the placement (config name, such as "contentNative"), the
 * position it stands at (such as "me_dod_detail") and its top margin in pixels.
 */
public class AdConfig {
    private final String adType;
    private final String placement;
    private final int marginTop;

    public AdConfig(String adType, String placement, int marginTop) {
        this.adType = adType;
        this.placement = placement;
        this.marginTop = marginTop;
    }

    /** The placement name of the ad config. */
    public String getAdType() {
        return adType;
    }

    /** The position within the placement. */
    public String getPlacement() {
        return placement;
    }

    public int getMarginTop() {
        return marginTop;
    }
}
