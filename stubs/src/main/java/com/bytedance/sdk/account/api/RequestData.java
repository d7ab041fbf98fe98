// Stand-in for the account (passport) SDK's parsed login answer.
package com.bytedance.sdk.account.api;

import com.ss.android.account.model.UserInfoItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The "data" of an account server's login answer: user id, sec uid, country code, the login key
 * (mobile) and the user's info items ("user_info": {key: {name, value}}).
 */
public class RequestData {

    private final JSONObject data;

    /** The login key the answer names, e.g. the mobile number. */
    public String key;

    public RequestData(JSONObject data) {
        this.data = data;
        this.key = data == null ? null : data.optString("mobile", null);
    }

    public JSONObject getData() {
        return data;
    }

    public String getUserId() {
        return data.optString("user_id");
    }

    public String getSecUid() {
        return data.optString("sec_user_id");
    }

    public int getCountryCode() {
        return data.optInt("country_code");
    }

    public Map<String, UserInfoItem> getUserInfoMap() {
        JSONObject info = data.optJSONObject("user_info");
        if (info == null) {
            return null;
        }
        Map<String, UserInfoItem> items = new HashMap<>();
        for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            String itemKey = keys.next();
            JSONObject item = info.optJSONObject(itemKey);
            if (item != null) {
                items.put(itemKey, new UserInfoItem(item.optString("name"), item.optString("value")));
            }
        }
        return items;
    }
}
