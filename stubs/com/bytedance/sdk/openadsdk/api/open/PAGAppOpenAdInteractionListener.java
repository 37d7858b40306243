// Stand-in for Pangle's app-open interaction listener (not served).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
