/*
 * Receives the outcome of a login or bind: the saved User, or an SdkError.
 */
package com.bytedance.game.sdk.account;

import com.bytedance.game.sdk.error.SdkError;

/**
 * login result callback
 */
public interface LoginCallback {
    void onSuccess(User user);

    void onError(SdkError err);
}
