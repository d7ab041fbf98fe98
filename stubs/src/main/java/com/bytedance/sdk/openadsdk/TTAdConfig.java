// Stand-in for Pangle's TTAdConfig (the settings handed to TTAdSdk.init).
package com.bytedance.sdk.openadsdk;

/**
 * Settings for one init, made with {@link Builder}.
 */
public class TTAdConfig {

    private String appId;
    private String appName;
    private boolean useTextureView;
    private int titleBarTheme;
    private boolean allowShowPageWhenScreenLock;
    private boolean debug;
    private boolean supportMultiProcess;
    private int coppa;
    private int gdpr;

    private TTAdConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            config.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder coppa(int coppa) {
            config.coppa = coppa;
            return this;
        }

        public Builder setGDPR(int gdpr) {
            config.gdpr = gdpr;
            return this;
        }

        /**
         * Only the app id is ever read back; Pangle applies the other settings at init, but this
         * stub ignores them.
         */
        public TTAdConfig build() {
            return config;
        }
    }
}
