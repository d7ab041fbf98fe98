// Stand-in for the account (passport) SDK's in-memory cache of account infos.
package com.bytedance.sdk.account.cache;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account infos the account SDK keeps in memory, by user id.
 */
public final class AccountCache {

    private static volatile AccountCache instance;

    private final Map<String, Object> accounts = new ConcurrentHashMap<>();

    private AccountCache() {
    }

    public static AccountCache getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountCache.class) {
                if (instance == null) {
                    instance = new AccountCache();
                }
            }
        }
        return instance;
    }

    /** Drops the cached info of a user, so it is read again. */
    public void remove(String userId) {
        if (userId != null) {
            accounts.remove(userId);
        }
    }
}
