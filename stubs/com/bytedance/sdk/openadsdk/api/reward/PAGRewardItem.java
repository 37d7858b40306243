// Stand-in for Pangle's reward item (not served); handed to onUserEarnedReward.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
