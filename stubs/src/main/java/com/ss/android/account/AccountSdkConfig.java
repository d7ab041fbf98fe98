// Stand-in for the account (passport) SDK's settings.
package com.ss.android.account;

/**
 * The account SDK's settings; saving logged-in accounts on the device is on.
 */
public final class AccountSdkConfig {

    private static final AccountSdkConfig INSTANCE = new AccountSdkConfig();

    private final boolean saveEnabled = true;

    private AccountSdkConfig() {
    }

    public static AccountSdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }
}
