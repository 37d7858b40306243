package com.minovex.adsdk.core;

import android.text.TextUtils;

import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.config.model.platform.PlatformConfig;
import com.minovex.adsdk.core.config.result.AdConfigResult;
import com.minovex.adsdk.core.config.result.PriceParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ads.adapter.AdapterRepository;

/**
 * The parsed ad config: placements by name, ad units by id, networks by name, and the prices and
 * bidder ranks reported since.
 */
public class DataRepository {
    private static final DataRepository INSTANCE = new DataRepository();

    private final Map<String, Placement> placements = new HashMap<>();
    private final Map<String, AdUnit> adUnits = new HashMap<>();
    private final Map<String, PlatformConfig> platformConfigs = new HashMap<>();
    /** Keyed by placement name followed by position. */
    private final Map<String, Integer> bidderRanks = new HashMap<>();
    private String configKey = "";
    private String configName = "";
    private long installTime;

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the config and price of the result and registers each network with the
     * AdapterRepository, which then creates the adapters. Throws on a config that is not JSON.
     */
    public synchronized void load(AdConfigResult result) throws Exception {
        JSONObject config = new JSONObject(result.getAdConfig());
        configKey = config.optString("configId");
        configName = config.optString("adAbTestTag");
        JSONArray networks = config.optJSONArray("networkConfig");
        if (networks != null) {
            for (int i = 0; i < networks.length(); i++) {
                JSONObject network = networks.getJSONObject(i);
                PlatformConfig platformConfig = new PlatformConfig();
                platformConfig.platform = network.optString("requestNetwork");
                platformConfig.appId = network.optString("appId");
                platformConfig.appKey = network.optString("appKey");
                platformConfigs.put(platformConfig.platform, platformConfig);
            }
        }
        JSONArray placementList = config.optJSONArray("placements");
        if (placementList != null) {
            for (int i = 0; i < placementList.length(); i++) {
                Placement placement = Placement.parse(placementList.getJSONObject(i));
                placements.put(placement.getId(), placement);
                for (AdUnit adUnit : placement.getAdUnits()) {
                    adUnits.put(adUnit.getAdUnitId(), adUnit);
                }
            }
        }
        if (!TextUtils.isEmpty(result.getPrice())) {
            parsePrice(PriceParser.parse(result.getPrice()));
        }
        for (String name : platformConfigs.keySet()) {
            AdapterRepository.getInstance().addPlatform(Platform.fromName(name));
        }
        AdapterRepository.getInstance().loadAdapters();
    }

    /** Sets the eCPM of each listed ad unit and puts every placement back in price order. */
    public synchronized void parsePrice(Map<String, Double> prices) {
        if (prices == null) {
            return;
        }
        for (Map.Entry<String, Double> entry : prices.entrySet()) {
            AdUnit adUnit = adUnits.get(entry.getKey());
            if (adUnit != null && entry.getValue() != null) {
                adUnit.setEcpm(entry.getValue());
            }
        }
        for (Placement placement : placements.values()) {
            placement.sortByPrice();
        }
    }

    public Placement getPlacement(String placementId) {
        return placements.get(placementId);
    }

    public AdUnit getAdUnit(String adUnitId) {
        return adUnits.get(adUnitId);
    }

    public PlatformConfig getPlatformConfig(String platform) {
        return platformConfigs.get(platform);
    }

    /** The configId of the loaded config. */
    public String getConfigKey() {
        return configKey;
    }

    /** The A/B test tag of the loaded config. */
    public String getConfigName() {
        return configName;
    }

    public void putBidderRank(String placementId, String position, int rank) {
        bidderRanks.put(placementId + position, rank);
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }
}
