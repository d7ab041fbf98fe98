/*
 * Holds the host app's identity (numeric aid, version, minor version, channel, app name and an
 * i18n flag) as a mutable bean that setters fill and getters read, and ClientConfig keeps one
 * instance from its Builder. channel has a getter but no setter in this class, so nothing here
 * moves it off its default of null.
 */
package com.bytedance.billing;

/**
 * @Description: App基本信息
 */
public class AppInfo {
    private int aid;
    private String version;
    private String minorVersion;
    private String channel;
    private String appName;
    private boolean isI18n;

    public int getAid() {
        return aid;
    }

    public String getVersion() {
        return version;
    }

    public void setMinorVersion(String minorVersion) {
        this.minorVersion = minorVersion;
    }

    public String getMinorVersion() {
        return minorVersion;
    }

    public boolean isI18n() {
        return isI18n;
    }

    @Override
    public String toString() {
        // minorVersion is the only string printed without quotes, while isI18n is quoted even
        // though it is a boolean.
        return "AppInfo{" +
                "aid=" + aid +
                ", version='" + version + '\'' +
                ", minorVersion=" + minorVersion +
                ", channel='" + channel + '\'' +
                ", appName='" + appName + '\'' +
                ", isI18n='" + isI18n + '\'' +
                '}';
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setI18n(boolean i18n) {
        isI18n = i18n;
    }
}
