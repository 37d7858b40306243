// Stand-in for Pangle's interstitial request (not served); the adapter imports it but loads no interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
