/*
 * Receives an async API result: data on success, or an error code and message.
 */
package com.bytedance.game.sdk.internal.api;

public interface ApiCallback<T> {

    void onSuccess(T data);

    void onError(int code, String message);
}
