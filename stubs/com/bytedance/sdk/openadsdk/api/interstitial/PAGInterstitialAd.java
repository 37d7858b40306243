// Stand-in for Pangle's interstitial ad (not served): show reports shown, then closed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;

import java.util.HashMap;
import java.util.Map;

public class PAGInterstitialAd implements PAGClientBidding {

    private PAGInterstitialAdInteractionListener listener;

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Reports shown then dismissed, with nothing on screen, unlike Pangle, which opens a
        // full-screen ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShowed();
                listener.onAdDismissed();
            }
        });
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
