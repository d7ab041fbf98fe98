/*
 * Result type carrying an integer code and a message through ResultCode; SUCCESS is the shared
 * code-0 instance that callbacks receive.
 */
package com.bytedance.game.sdk.common;

import com.bytedance.game.sdk.internal.api.ResultCode;

public class SdkResult extends ResultCode {

    public static final SdkResult SUCCESS = new SdkResult(0, "success");

    static {
        new SdkResult(10002, "no material.");
    }

    public SdkResult(int code, String msg) {
        super(code, msg);
    }

}
