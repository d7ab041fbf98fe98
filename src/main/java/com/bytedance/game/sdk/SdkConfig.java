/*
 * Holds the host game's app id, channel, debug flag, login platform id and IAP key as an immutable
 * value filled through SdkConfigBuilder. The builder's setters return nothing, so each is a
 * separate statement before build. Any field left unset is null, or false for the debug flag.
 */
package com.bytedance.game.sdk;

/**
 * The host game's settings, as read from its game_sdk_* string resources.
 */
public final class SdkConfig {

    private final String aid;
    private final String channel;
    private final boolean debugMode;
    private final String loginPlatformId;
    private final String iapKey;

    /**
     * Copies the builder's current values, so later setter calls on the builder do not change a
     * config already built.
     */
    private SdkConfig(SdkConfigBuilder builder) {
        this.aid = builder.aid;
        this.channel = builder.channel;
        this.debugMode = builder.debugMode;
        this.loginPlatformId = builder.loginPlatformId;
        this.iapKey = builder.iapKey;
    }

    public static SdkConfigBuilder builder() {
        return new SdkConfigBuilder();
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getLoginPlatformId() {
        return loginPlatformId;
    }

    public String getIapKey() {
        return iapKey;
    }

    /**
     * Can be reused: each build makes a new config from the values set so far.
     */
    public static final class SdkConfigBuilder {
        private String aid;
        private String channel;
        private boolean debugMode;
        private String loginPlatformId;
        private String iapKey;

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public void setLoginPlatformId(String loginPlatformId) {
            this.loginPlatformId = loginPlatformId;
        }

        public void setIapKey(String iapKey) {
            this.iapKey = iapKey;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
