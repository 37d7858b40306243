// Stand-in for Mintegral's native ad handler (not served): loads one plain test campaign, reports its impression and clicks on registered views.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    /**
     * A fresh, changeable map of request properties holding the placement and unit ids.
     */
    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
            }
        });
    }

    /**
     * Clicks on the given views go to the listener; the impression is reported on the main
     * thread once they are registered.
     */
    public void registerView(View adView, List<View> clickViews, Campaign campaign) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            });
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(0);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
