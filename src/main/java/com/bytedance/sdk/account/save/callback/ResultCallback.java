/*
 * Reports whether a save finished, with an error code and message on failure.
 */
package com.bytedance.sdk.account.save.callback;

/**
 * 保存
 */
public interface ResultCallback {
     void onSuccess();

     void onError(int error, String msg);
}
