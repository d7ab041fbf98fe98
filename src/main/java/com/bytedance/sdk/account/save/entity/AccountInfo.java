/*
 * An immutable saved account, made only through AccountInfoBuilder, whose chained setters fill
 * fields that build() copies into a new instance. Fields never set keep Java defaults: 0 for the
 * ints and the long, null for the strings. AccountDatabase stores each field in the column of the
 * same meaning. It matches rows on type, key and createTime, so those three are what make two
 * instances the same stored account.
 */
package com.bytedance.sdk.account.save.entity;

/**
 * 本地缓存的一个登录账号
 */
public class AccountInfo {

    /**
     * AccountDatabase.query treats type 0 as "every type", so a stored account with type 0 cannot
     * be selected on its own by that method.
     */
    private final int type;
    /**
     * May be null; AccountDatabase then matches it with IS NULL.
     */
    private final String key;
    /**
     * Part of the row identity; AccountDatabase also orders by it, largest first, and removes the
     * smallest first.
     */
    private final long createTime;
    private final String userId;
    private final String secUid;
    private final String screenName;
    private final String avatarUrl;
    private final String name;
    private final String value;
    private final int countryCode;

    /**
     * Values are copied at build time, so setting the builder again afterwards does not change an
     * instance already built.
     */
    private AccountInfo(AccountInfoBuilder builder) {
        type = builder.type;
        key = builder.key;
        createTime = builder.createTime;
        userId = builder.userId;
        secUid = builder.secUid;
        screenName = builder.screenName;
        avatarUrl = builder.avatarUrl;
        name = builder.name;
        value = builder.value;
        countryCode = builder.countryCode;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getSecUid() {
        return secUid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCountryCode() {
        return countryCode;
    }

    /**
     * One builder can be reused: each build() makes a new instance from the values set so far.
     */
    public static class AccountInfoBuilder {
        private int type;
        private String key;
        private long createTime;
        private String userId;
        private String secUid;
        private String screenName;
        private String avatarUrl;
        private String name;
        private String value;
        private int countryCode;

        public AccountInfoBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public AccountInfoBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public AccountInfoBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public AccountInfoBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public AccountInfoBuilder setSecUid(String secUid) {
            this.secUid = secUid;
            return this;
        }

        public AccountInfoBuilder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public AccountInfoBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public AccountInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AccountInfoBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public AccountInfoBuilder setCountryCode(int countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public AccountInfo build() {
            return new AccountInfo(this);
        }
    }
}
