// Stand-in for the account (passport) SDK's answer of a third-party (e.g. Facebook) login.
package com.bytedance.sdk.account.api.response;

import org.json.JSONObject;

/**
 * The account server's answer to a platform token exchange: the platform user on success, else
 * the error.
 */
public class AuthResponse {

    /** The platform's user. */
    public static class UserInfo {
        public long userId;
    }

    public final boolean success;

    public final UserInfo userInfo = new UserInfo();

    public String logId;

    public int errorCode;

    public String errorTip;

    public String errorMessage;

    /** From the account server's answer {"message", "log_id", "data": {user_id | error_code, description}}. */
    public AuthResponse(JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        success = "success".equals(answer.optString("message")) && data != null;
        logId = answer.optString("log_id");
        if (success) {
            userInfo.userId = data.optLong("user_id");
        } else {
            errorCode = data == null ? -1 : data.optInt("error_code", -1);
            errorMessage = data == null ? answer.optString("message") : data.optString("description");
            errorTip = errorMessage;
        }
    }

    /** A failure that never reached the account server. */
    public AuthResponse(int errorCode, String errorMessage) {
        success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorTip = errorMessage;
    }
}
