// Stand-in for Facebook Audience Network's rewarded video listener (not served).
package com.facebook.ads;

public interface RewardedVideoAdExtendedListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();

    void onRewardedVideoActivityDestroyed();
}
