/*
 * Reports whether an update finished, with an error code and message on failure.
 */
package com.bytedance.sdk.account.save.callback;

public interface ActionCallback {
    void onSuccess();

    void onError(int error, String msg);
}
