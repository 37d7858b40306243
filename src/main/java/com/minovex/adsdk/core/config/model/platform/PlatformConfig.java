package com.minovex.adsdk.core.config.model.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * One network of the ad config ("networkConfig"): its name, app id and app key.
 */
public class PlatformConfig {
    public String platform;
    public String appId;
    public String appKey;

    /** What the network's adapter is started with besides the app id: {"appKey": ...}. */
    public Map<String, Object> getExtras() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("appKey", appKey);
        return extras;
    }
}
