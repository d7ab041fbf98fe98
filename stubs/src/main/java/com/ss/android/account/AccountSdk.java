// Stand-in for the account (passport) SDK's entry point.
package com.ss.android.account;

import com.ss.android.AccountConfig;

/**
 * Keeps the game's AccountConfig; the account SDK's requests go through its NetworkApi.
 */
public final class AccountSdk {

    private static volatile AccountConfig config;

    private AccountSdk() {
    }

    public static void init(AccountConfig accountConfig) {
        config = accountConfig;
        accountConfig.getInitService().init(accountConfig.getApplicationContext());
    }

    /** The config given to init, or null before it. */
    public static AccountConfig getConfig() {
        return config;
    }
}
