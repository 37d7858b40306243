// Stands in for the maker's analytics SDK configuration: the builder keeps the values it is given.
package com.drarania.analyze;

import android.content.Context;

import com.drarania.analyze.attribution.AttributionListener;
import com.drarania.analytics.common.LogLevel;

public class AnalyticsConfig {
    final Context context;
    final LogLevel logLevel;
    final String appId;
    final AttributionListener attributionListener;
    final String versionName;
    final String accessKey;
    final String secretKey;
    final boolean debug;

    private AnalyticsConfig(Builder builder) {
        context = builder.context;
        logLevel = builder.logLevel;
        appId = builder.appId;
        attributionListener = builder.attributionListener;
        versionName = builder.versionName;
        accessKey = builder.accessKey;
        secretKey = builder.secretKey;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        private LogLevel logLevel;
        private String appId;
        private AttributionListener attributionListener;
        private String versionName;
        private String accessKey;
        private String secretKey;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAttributionListener(AttributionListener attributionListener) {
            this.attributionListener = attributionListener;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }
    }
}
