package com.minovex.adsdk.core.config.local;

import android.app.Application;
import android.text.TextUtils;

import com.minovex.adsdk.core.config.remote.AdRemoteConfig;
import com.minovex.adsdk.core.config.remote.BaseRemoteConfig;

import java.io.File;

import ads.sdk.support.FileUtils;
import app.ads.SdkConfig;

/**
 * Where the ad config comes from: locally the last config fetched (its cache file), else the
 * config bundled in assets; remotely the ad-config server.
 */
public class LocalConfigLoader {

    public Source createLocal(SdkConfig config) {
        return new Source(config.getApplication(), config.getConfigFilePath(),
                config.getLocalDomainConfigPath());
    }

    public BaseRemoteConfig createRemote(SdkConfig config) {
        return new AdRemoteConfig(config);
    }

    /**
     * A config text kept in a cache file, with an asset to fall back on. Either may be missing.
     */
    public static class Source {
        private final Application application;
        private final String cachePath;
        private final String assetPath;

        Source(Application application, String cachePath, String assetPath) {
            this.application = application;
            this.cachePath = cachePath;
            this.assetPath = assetPath;
        }

        /** The cache file's text, else the asset's, else "". */
        public String load() {
            String content = "";
            if (!TextUtils.isEmpty(cachePath) && new File(cachePath).exists()) {
                content = FileUtils.readFile(new File(cachePath));
            }
            if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(assetPath)) {
                content = FileUtils.readAsset(application, assetPath);
            }
            return content == null ? "" : content;
        }
    }
}
