package com.bytedance.game.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.api.ResultCode;
import com.bytedance.game.sdk.internal.util.PreferenceStore;
import com.ss.android.account.AccountSdk;
import com.ss.android.token.TokenCache;
import com.ss.android.token.TokenConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * managing login
 */

public class LoginManager implements Authenticator {

    /**
     * Cached user, loaded lazily by getCurrentUser or set by saveUser. Nothing in this class ever
     * clears it.
     */
    private static User currentUser;

    /**
     * Makes init set up the token SDK at most once, even when it is called repeatedly or from
     * several threads.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Registers AccountConfigProvider with AccountSdk, then sets up TokenCache for the SDK host
     * with an update interval of 600000 ms (10 minutes).
     */
    private void initTokenSdk() {
        //init token sdk
        AccountSdk.init(new AccountConfigProvider());
        List<String> hosts = new ArrayList<>();
        hosts.add("https://sdk.publisher.example");
        TokenConfig config = new TokenConfig();
        config.setUpdateInterval(600000L);
        config.setHosts(hosts);
        config.setEnabled(true);
        TokenCache.init(SdkGlobals.getContext(), config);
    }

    /**
     * Returns the cached user, or parses the saved JSON on first use. A missing entry gives null.
     * Unparsable JSON is logged and also gives null, and the next call reads the store again.
     */
    static User getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        }
        String userStr = PreferenceStore.getString(KEY_SDK_USER_INFO);
        if (TextUtils.isEmpty(userStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(userStr);
            currentUser = new User(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currentUser;

    }

    @Override
    public void init() {
        if (initialized.compareAndSet(false, true)) {
            initTokenSdk();
        }
    }

    /**
     * Set by bindFacebook and loginFacebook just before they start LoginActivity, which reads it.
     * A later call overwrites an earlier callback.
     */
    static LoginCallback pendingCallback;
    /**
     * Extra fields that postLogin copies into each login request body; a null map adds nothing.
     */
    static Map<String, String> extraParams;

    @Override
    public void bindFacebook(Activity activity, String loginType, LoginCallback callback) {
        // The checks run in order, and only the first failure is reported. They are an empty
        // AppLog.f() result, then no stored guest user (30002), then a null activity, then a login
        // type other than APP_CLOUD_FACEBOOK (both 1004).
        if (TextUtils.isEmpty(AppLog.f())) {
            if (callback != null) {
                callback.onError(ResultCode.APP_LOG_NOT_INITIALIZED);
            }
            return;
        }
        // A bind needs a stored user whose loginType is GUEST. For example, a user already logged
        // in through Facebook is rejected with 30002.
        if (getCurrentUser() == null ||
                !"GUEST".equals(getCurrentUser().loginType)) {
            if (callback != null) {
                callback.onError(new LoginError(30002, "Must guest login."));
            }
            return;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onError(new LoginError(1004, "Activity can not be null"));
            }
            return;
        }
        if (!"APP_CLOUD_FACEBOOK".equals(loginType)) {
            if (callback != null) {
                callback.onError(new LoginError(1004, "Wrong login type"));
            }
            return;
        }
        LoginTracker.logLoginStart("APP_CLOUD_FACEBOOK");
        pendingCallback = callback;
        // true marks a bind, so FacebookLoginFactory sends the current account id along with the
        // Facebook login.
        LoginActivity.start(activity, true);
    }

    @Override
    public void resumeLogin(Activity activity, LoginCallback callback) {
        if (TextUtils.isEmpty(AppLog.f())) {
            if (callback != null) {
                callback.onError(ResultCode.APP_LOG_NOT_INITIALIZED);
            }
            return;
        }
        String loginType;
        String userId = null;
        // A stored user logs in again with its own type and account id. With no stored user, the
        // request is a GUEST login with no account id. The Facebook id is null in both cases.
        User user = getCurrentUser();
        if (user != null) {
            loginType = user.loginType;
            userId = user.sdkAccountId;
        } else {
            loginType = "GUEST";
        }
        LoginTracker.logLoginStart(loginType);
        LoginApi.postLogin(loginType,
                userId, null, extraParams, callback);
    }

    @Override
    public void loginFacebook(Activity activity, String loginType, LoginCallback callback) {
        if (TextUtils.isEmpty(AppLog.f())) {
            if (callback != null) {
                callback.onError(ResultCode.APP_LOG_NOT_INITIALIZED);
            }
            return;
        }
        // Unlike bindFacebook, this accepts any stored user, guest or not.
        if (getCurrentUser() == null) {
            if (callback != null) {
                callback.onError(new LoginError(30002, "Need login first."));
            }
            return;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onError(new LoginError(1004, "Activity can not be null"));
            }
            return;
        }
        if (!"APP_CLOUD_FACEBOOK".equals(loginType)) {
            if (callback != null) {
                callback.onError(new LoginError(1004, "Wrong login type"));
            }
            return;
        }
        LoginTracker.logLoginStart("APP_CLOUD_FACEBOOK");
        pendingCallback = callback;
        // false makes postLogin receive a null account id, so no Sdk-Account-Id header is sent.
        LoginActivity.start(activity, false);
    }

    @Override
    public boolean isGuest() {
        User user = getCurrentUser();
        // Returns false both when no user is stored and when the stored user is not a guest.
        return null != user && "GUEST".equals(user.loginType);
    }

    /**
     * Updates the cache and saves the user as JSON under KEY_SDK_USER_INFO, so getCurrentUser can
     * restore it after a restart. A null user is ignored.
     */
    static void saveUser(User user) {
        if (user == null) {
            return;
        }
        currentUser = user;
        PreferenceStore.putString(KEY_SDK_USER_INFO, user.toJson()
                .toString());
    }

    static final String KEY_SDK_USER_INFO = "KEY_SDK_USER_INFO";
}
