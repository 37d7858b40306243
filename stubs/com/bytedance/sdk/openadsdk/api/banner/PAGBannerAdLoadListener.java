// Stand-in for Pangle's banner load listener (not served).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {

    void onError(int code, String message);

    void onAdLoaded(PAGBannerAd ad);
}
