// Stand-in for Pangle's interstitial interaction listener (not served).
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {

    void onAdShowed();

    void onAdDismissed();

    void onAdClicked();
}
