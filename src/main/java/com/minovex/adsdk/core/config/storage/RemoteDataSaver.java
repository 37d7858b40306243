package com.minovex.adsdk.core.config.storage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The latest data each remote config call brought (ad config, prices, UAC info), kept for the
 * running process; the texts on disk are the callers' cache files.
 */
public class RemoteDataSaver {
    private static JSONObject adConfig;
    private static JSONArray price;
    private static JSONObject uac;

    public static synchronized void saveAdConfig(JSONObject config) {
        adConfig = config;
    }

    public static synchronized void savePrice(JSONArray prices) {
        price = prices;
    }

    public static synchronized void save(JSONObject uacInfo) {
        uac = uacInfo;
    }
}
