/*
 * Holds mutable login data; each constructor sets only one field, leaving the others false or null
 * until assigned.
 */
package com.bytedance.sdk.account.plugin;

import androidx.annotation.Nullable;

public class LoginParams {

    public boolean autoLogin;

    @Nullable
    public String key;

    public LoginParams(@Nullable String key) {
        this.key = key;
    }

    public LoginParams(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Nullable
    public String ticket;
    @Nullable
    public String secret;

}
