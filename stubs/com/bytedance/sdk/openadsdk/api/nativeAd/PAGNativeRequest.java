// Stand-in for Pangle's native request (not served).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
