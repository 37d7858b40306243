// Stand-in for Mintegral's ad SDK (not served): init always succeeds.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    private Map<String, String> configuration;

    /**
     * Keeps the app id and key in a map that init takes back.
     */
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        this.configuration = configuration;
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }
}
