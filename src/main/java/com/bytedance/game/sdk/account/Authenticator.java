package com.bytedance.game.sdk.account;

import android.app.Activity;

/**
 * Public account entry point. Results arrive only through the callback. Facebook login and bind
 * both open LoginActivity and report when that flow completes.
 */
public interface Authenticator {

    /**
     * initialize the account and token sdk, only once
     */
    void init();

    /**
     * login with the saved account, or as guest if none is saved
     *
     * @param activity current activity
     * @param callback call result callback
     */
    void resumeLogin(Activity activity, LoginCallback callback);

    /**
     * login facebook account
     *
     * @param activity  current activity
     * @param loginType login type
     * @param callback  call result callback
     */
    void loginFacebook(Activity activity, String loginType, LoginCallback callback);

    /**
     * bind facebook account
     *
     * @param activity  current activity
     * @param loginType login type
     * @param callback  call result callback
     */
    void bindFacebook(Activity activity, String loginType, LoginCallback callback);

    /**
     * login state, guest or not
     */
    boolean isGuest();

}
