// Stand-in for Pangle's SDK config (not served): keeps the privacy flags and the builder's values.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    private static int childDirected;
    private static int gdprConsent;
    private static int doNotSell;

    private String appId;
    private boolean supportMultiProcess;
    private boolean debugLog;

    /**
     * The privacy flags are only stored here and nothing reads them, whereas Pangle applies them
     * to its ad requests.
     */
    public static void setChildDirected(int value) {
        childDirected = value;
    }

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }

    public static class Builder {
        private final PAGConfig config = new PAGConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder debugLog(boolean debug) {
            config.debugLog = debug;
            return this;
        }

        public PAGConfig build() {
            return config;
        }
    }
}
