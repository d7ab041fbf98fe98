package com.bytedance.game.sdk.account;

import com.bytedance.game.sdk.network.NetworkInfo;

/**
 * login result callback
 */
public interface LoginCallback {
    /**
     * Runs after the user has been saved as the current user.
     */
    void onSuccess(User user);

    /**
     * Called for validation, auth, server or network failures.
     */
    void onError(NetworkInfo err);
}
