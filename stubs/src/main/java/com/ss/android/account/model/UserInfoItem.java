// Stand-in for the account (passport) SDK's item of a user's info (e.g. a bound mobile or email).
package com.ss.android.account.model;

/**
 * One entry of a login answer's user info: a display name and its value.
 */
public class UserInfoItem {

    public final String name;

    public final String value;

    public UserInfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
