// Stand-in for Pangle's banner ad (not served): loads a plain "Test ad" banner view, reports its show and clicks.
package com.bytedance.sdk.openadsdk.api.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

public class PAGBannerAd implements PAGClientBidding {

    private final TextView bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(PAGBannerSize size) {
        bannerView = new TextView(PAGSdk.getContext());
        bannerView.setText("Test ad");
        bannerView.setGravity(Gravity.CENTER);
        float density = bannerView.getResources().getDisplayMetrics().density;
        bannerView.setMinWidth((int) (size.width * density));
        bannerView.setMinHeight((int) (size.height * density));
        bannerView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        // The show is reported once, when the banner first reaches the screen.
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Hands a test banner to the listener on the main thread.
     */
    public static void loadAd(String adUnitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        // Always delivers a local test banner on the main thread and never calls onError, unlike
        // Pangle, which requests one over the network and can fail; the ad unit id is ignored.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PAGBannerAd(request.size)));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The price here is always 0.5, not the price of the ad itself.
     */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", "0.5");
        return info;
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public void win(Double price) {
    }

    @Override
    public void loss(Double price, String reason, String winBidder) {
    }
}
