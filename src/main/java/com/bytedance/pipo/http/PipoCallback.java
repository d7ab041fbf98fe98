/*
 * Callback that delivers either a typed result to onSuccess or a PayResult to onError.
 */
package com.bytedance.pipo.http;

import com.bytedance.billing.model.PayResult;

public interface PipoCallback<T> {
    void onSuccess(T result);

    void onError(PayResult payResult);
}
