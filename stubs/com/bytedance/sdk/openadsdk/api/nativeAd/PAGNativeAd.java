// Stand-in for Pangle's native ad (not served): loads a plain test ad, reports its show and clicks on registered views.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PAGNativeAd implements PAGClientBidding {

    private final PAGNativeAdData data = new PAGNativeAdData();

    public static void loadAd(String adUnitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PAGNativeAd()));
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    /**
     * Clicks on the creative and clickable views go to the callback; the show is reported on the
     * main thread once the views are registered.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews,
                                           View closeView, PAGNativeAdInteractionCallback callback) {
        View.OnClickListener click = v -> callback.onAdClicked();
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        new Handler(Looper.getMainLooper()).post(callback::onAdShowed);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", "0.5");
        return info;
    }

    @Override
    public void win(Double price) {
    }

    @Override
    public void loss(Double price, String reason, String winBidder) {
    }
}
