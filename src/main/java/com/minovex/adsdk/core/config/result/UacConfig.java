package com.minovex.adsdk.core.config.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UAC info of the ad-config server: its version id and the data as sent.
 */
public class UacConfig {
    private String uacVersionId;
    private JSONObject data;

    public static UacConfig parse(String content) throws JSONException {
        UacConfig config = new UacConfig();
        config.data = new JSONObject(content);
        config.uacVersionId = config.data.optString("uacVersionId");
        return config;
    }

    public String getUacVersionId() {
        return uacVersionId;
    }

    public JSONObject getData() {
        return data;
    }
}
