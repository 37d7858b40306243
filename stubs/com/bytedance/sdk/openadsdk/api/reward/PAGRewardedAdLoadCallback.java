// Stand-in for Pangle's rewarded load callback (not served).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGRewardedAdLoadCallback {

    void onError(PAGErrorModel error);

    void onAdLoaded(PAGRewardedAd ad);
}
