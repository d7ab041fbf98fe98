/*
 * Components that ServiceRegistry.init calls once with the given context.
 */
package com.bytedance.sdk.account.plugin;

import android.content.Context;

import com.bytedance.sdk.account.callback.ApiCallback;

public interface Initializable<T extends ApiCallback> {

    void init(Context context);

}
