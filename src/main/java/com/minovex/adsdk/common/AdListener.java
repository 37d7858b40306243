package com.minovex.adsdk.common;

import com.minovex.adsdk.common.util.AdError;

/**
 * Events of one placement; each argument is the network's name. Every method is optional.
 */
public interface AdListener {
    default void onADLoaded(String platform) {
    }

    default void onADGroupLoaded(String platform) {
    }

    default void onADShow(String platform) {
    }

    default void onADClick(String platform) {
    }

    default void onADClose(String platform) {
    }

    default void onRewardedVideoCompleted(String platform) {
    }

    default void onError(String platform, AdError error) {
    }
}
