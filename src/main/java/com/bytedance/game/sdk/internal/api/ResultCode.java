/*
 * Defines fixed result codes with their messages, and each construction also registers the code
 * and message with ErrorMessages so the message can later be looked up by code.
 */
package com.bytedance.game.sdk.internal.api;

import com.bytedance.game.sdk.internal.net.http.ErrorMessages;
import com.bytedance.game.sdk.error.SdkError;

/**
 * Fixed result codes, each with its message.
 */
public class ResultCode implements SdkError {

    public static final ResultCode SUCCESS = new ResultCode(0, "success");

    public static final ResultCode NOT_INITIALIZED = new ResultCode(1000, "SDK not initialized yet");

    public static final ResultCode NETWORK_ERROR = new ResultCode(1001, "Network Error");

    static {
        // No field keeps these instances; they are built only so that construction registers their
        // messages, such as the -2 text that fetchAppConfig reads through
        // ErrorMessages.getMessage.
        new ResultCode(1002, "Server Error");
        new ResultCode(-2, "Response data parse error");
    }

    public static final ResultCode APP_LOG_NOT_INITIALIZED = new ResultCode(1003, "AppLog not initialized yet.");

    private int code;
    private String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
        ErrorMessages.put(code, message);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }
}
