package com.minovex.adsdk.core.config.local;

import com.minovex.adsdk.core.config.remote.BaseRemoteConfig;
import com.minovex.adsdk.core.config.remote.PriceRemoteConfig;

import app.ads.SdkConfig;

/**
 * Where the prices come from: the last price list fetched (no bundled one), or the server.
 */
public class LocalPriceLoader {

    public LocalConfigLoader.Source createLocal(SdkConfig config) {
        return new LocalConfigLoader.Source(config.getApplication(), config.getPriceFilePath(), null);
    }

    public BaseRemoteConfig createRemote(SdkConfig config) {
        return new PriceRemoteConfig(config);
    }
}
