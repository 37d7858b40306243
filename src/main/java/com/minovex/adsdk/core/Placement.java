package com.minovex.adsdk.core;

import com.minovex.adsdk.common.AdType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.sdk.support.SampleUtils;

/**
 * One placement of the ad config: its name, type and ad units, highest price first.
 */
public class Placement {
    /** The placement name, also the name events report the placement under. */
    public String adUnitName;
    private AdType adType;
    private final List<AdUnit> adUnits = new ArrayList<>();
    private int sampleSize;
    private int autoLoadSeconds;
    private int bannerRefreshSeconds;

    static Placement parse(JSONObject json) {
        Placement placement = new Placement();
        placement.adUnitName = json.optString("placementName");
        placement.adType = AdType.fromName(json.optString("placementType"));
        placement.sampleSize = json.optInt("sampleSize");
        placement.autoLoadSeconds = json.optInt("autoLoadSeconds");
        placement.bannerRefreshSeconds = json.optInt("bannerRefreshSeconds");
        JSONArray units = json.optJSONArray("optionAdUnits");
        if (units != null) {
            for (int i = 0; i < units.length(); i++) {
                JSONObject unit = units.optJSONObject(i);
                if (unit != null) {
                    placement.adUnits.add(AdUnit.parse(placement.adUnitName, unit));
                }
            }
        }
        placement.sortByPrice();
        return placement;
    }

    /** Highest eCPM first; equal prices keep their config order. */
    void sortByPrice() {
        Collections.sort(adUnits, (a, b) -> Double.compare(b.getEcpm(), a.getEcpm()));
    }

    public String getId() {
        return adUnitName;
    }

    public AdType getAdType() {
        return adType;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public int getAutoLoadSeconds() {
        return autoLoadSeconds;
    }

    public int getBannerRefreshSeconds() {
        return bannerRefreshSeconds;
    }

    /**
     * Events of the placement are sent for the sampled share of devices: sampleSize out of 10000
     * (2000 gives a fifth).
     */
    public boolean isReportEnabled() {
        return SampleUtils.getSampleNumber() < sampleSize;
    }
}
