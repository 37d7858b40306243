package com.minovex.adsdk.core;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;

import org.json.JSONObject;

/**
 * One ad unit of a placement's waterfall, as the ad config lists it under "optionAdUnits".
 */
public class AdUnit {
    private String adUnitId;
    /** The placement (config "placementName") the unit belongs to. */
    private String groupId;
    private AdType adType;
    private Platform platform;
    private double ecpm;
    private double bidPrice;
    /** The config's "idType": "bidding", "fixedPrice", "fill", ... */
    private String sourceTag;
    private int priority;

    static AdUnit parse(String groupId, JSONObject json) {
        AdUnit unit = new AdUnit();
        unit.groupId = groupId;
        unit.adUnitId = json.optString("adUnitId");
        unit.adType = AdType.fromName(json.optString("adType"));
        unit.platform = Platform.fromName(json.optString("requestNetwork"));
        unit.ecpm = json.optDouble("price", 0d);
        unit.sourceTag = json.optString("idType");
        unit.priority = json.optInt("priority");
        return unit;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getGroupId() {
        return groupId;
    }

    public AdType getAdType() {
        return adType;
    }

    public Platform getPlatform() {
        return platform;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /** The price of the last bid won; 0 before any. */
    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public int getPriority() {
        return priority;
    }
}
