package com.minovex.adsdk.core.config.local;

import com.minovex.adsdk.core.config.remote.BaseRemoteConfig;
import com.minovex.adsdk.core.config.remote.UacRemoteConfig;

import app.ads.SdkConfig;

/**
 * Where the UAC info comes from: the last one fetched, else the bundled one, or the server.
 */
public class LocalUacLoader {

    public LocalConfigLoader.Source createLocal(SdkConfig config) {
        return new LocalConfigLoader.Source(config.getApplication(), config.getUacFilePath(),
                config.getLocalUacPath());
    }

    public BaseRemoteConfig createRemote(SdkConfig config) {
        return new UacRemoteConfig(config);
    }
}
