/*
 * Turns the price-list text into a map from ad unit id to eCPM. A malformed item makes the whole
 * parse fail.
 */
package com.minovex.adsdk.core.config.result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a price list, [{"adUnitId": ..., "requestNetwork": ..., "ecpm": 0.1}, ...], into eCPM by
 * ad unit id.
 */
public class PriceParser {

    public static Map<String, Double> parse(String content) throws JSONException {
        Map<String, Double> prices = new HashMap<>();
        JSONArray array = new JSONArray(content);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // getString and getDouble throw JSONException when a key is missing. If an id appears
            // twice, the later entry's price wins.
            prices.put(item.getString("adUnitId"), item.getDouble("ecpm"));
        }
        return prices;
    }
}
