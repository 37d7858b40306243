// Stand-in for Pangle's interstitial load listener (not served); the adapter imports it but loads no interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
}
