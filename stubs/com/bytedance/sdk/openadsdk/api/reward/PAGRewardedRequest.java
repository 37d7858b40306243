// Stand-in for Pangle's rewarded request (not served).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
