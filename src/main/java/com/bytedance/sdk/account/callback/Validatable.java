/*
 * Registrable service that reports whether its current state is usable.
 */
package com.bytedance.sdk.account.callback;

public interface Validatable extends ApiCallback {

        boolean isValid();
}
