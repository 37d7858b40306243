// Stand-in for Pangle's native load listener (not served).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener {

    void onError(int code, String message);

    void onAdLoaded(PAGNativeAd ad);
}
