// Stand-in for Pangle's app-open load callback (not served).
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGAppOpenAdLoadCallback {

    void onError(PAGErrorModel error);

    void onAdLoaded(PAGAppOpenAd ad);
}
