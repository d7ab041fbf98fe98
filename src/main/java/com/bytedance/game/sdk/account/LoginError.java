/*
 * Carries a login failure code and message, such as 30001, 30002 or 1004, to
 * LoginCallback.onError.
 */
package com.bytedance.game.sdk.account;

import com.bytedance.game.sdk.internal.api.ResultCode;

class LoginError extends ResultCode {

    LoginError(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

}
