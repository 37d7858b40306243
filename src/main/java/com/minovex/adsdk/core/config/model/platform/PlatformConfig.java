package com.minovex.adsdk.core.config.model.platform;

import com.minovex.adsdk.core.AdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * One network of the ad config ("networkConfig"): its app id and key, and the ad units of it.
 */
public class PlatformConfig {
    public String platform;
    public String appId;
    public String appKey;
    public final List<AdUnit> adUnits = new ArrayList<>();

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }
}
