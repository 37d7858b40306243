package com.minovex.adsdk.common;

import com.minovex.adsdk.common.util.AdError;

/**
 * Result of one init: of the SDK (AdSdk.init) or of one network's adapter.
 */
public interface InitListener {
    void onSuccess();

    void onError(AdError error);
}
