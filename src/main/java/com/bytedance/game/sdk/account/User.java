/*
 * Holds the token, account id and login type returned by the login endpoint. It is built from the
 * response's data object or from the JSON that LoginManager saved. toJson writes it back in that
 * JSON shape, and it can also be passed in a Parcel.
 */
package com.bytedance.game.sdk.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class User implements Parcelable {

    public final String token;
    public final String sdkAccountId;
    public final String loginType;

    User(JSONObject json) {
        // optString turns a missing key into an empty string rather than null.
        sdkAccountId = json.optString("sdk_account_id");
        loginType = json.optString("login_type");
        token = json.optString("token");
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sdk_account_id", sdkAccountId);
            json.put("token", token);
            json.put("login_type", loginType);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", sdk_account_id='" + sdkAccountId + '\'' +
                ", login_type='" + loginType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: token, account id,
        // then login type.
        dest.writeString(this.token);
        dest.writeString(this.sdkAccountId);
        dest.writeString(this.loginType);
    }

    protected User(Parcel in) {
        this.token = in.readString();
        this.sdkAccountId = in.readString();
        this.loginType = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
