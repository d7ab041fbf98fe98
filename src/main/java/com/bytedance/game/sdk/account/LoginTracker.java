/*
 * Builds login tracking events and posts them through LoginApi.sendLoginLog. Each event has a
 * fixed event type and an event_value object. That object holds the readable login type and a
 * stage: client_start, client_error or client_success. Failure events also carry the error text.
 */
package com.bytedance.game.sdk.account;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTracker {
    static void logLoginStart(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_type", "ohayoo_sdk_overseas_launch");
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("login_type", toLoginTypeName(type));
            jsonParams.put("login_process", "client_start");
            json.put("event_value", jsonParams);
        } catch (JSONException e) {
            // If a put fails, the partly built JSON is still sent below.
            e.printStackTrace();
        }
        LoginApi.sendLoginLog(json.toString());

    }

    static void logLoginError(String type, String errMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_type", "ohayoo_sdk_overseas_launch");
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("login_type", toLoginTypeName(type));
            jsonParams.put("login_process", "client_error");
            jsonParams.put("login_error", errMsg);
            json.put("event_value", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginApi.sendLoginLog(json.toString());
    }

    static void logLoginSuccess(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_type", "ohayoo_sdk_overseas_launch");
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("login_type", toLoginTypeName(type));
            jsonParams.put("login_process", "client_success");
            json.put("event_value", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginApi.sendLoginLog(json.toString());
    }

    private static String toLoginTypeName(String type) {
        // Maps GUEST to guest and APP_CLOUD_FACEBOOK to facebook, and any other type to an empty
        // string. A null type throws NullPointerException, because Java's string switch does not
        // accept null.
        switch (type) {
            case "GUEST":
                return "guest";
            case "APP_CLOUD_FACEBOOK":
                return "facebook";
        }
        return "";
    }

}
