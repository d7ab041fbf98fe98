// Stand-in for the account (passport) SDK's verification (captcha) service.
package com.ss.android.account.verify;

import com.ss.android.account.service.InitService;

/**
 * Verifies the user when the account server asks for it.
 */
public interface VerifyService extends InitService {

    /** The result of one verification. */
    interface Callback {
    }

    boolean isAvailable();

    void verify(int type, Callback callback);
}
