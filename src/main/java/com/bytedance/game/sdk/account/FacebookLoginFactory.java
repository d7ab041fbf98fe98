/*
 * Sets up the Facebook auth service once and builds the sessions that LoginActivity drives. The
 * lazily created singleton registers a FacebookServiceProvider with ServiceRegistry and
 * initializes one. createFacebookLogin then gets the AuthLauncher and starts an auth request for
 * the public_profile permission. On success the Facebook user id goes to LoginApi.postLogin, which
 * reports to the given callback. On failure the callback receives error 30001 and the failure is
 * tracked.
 */
package com.bytedance.game.sdk.account;

import android.app.Activity;

import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.sdk.account.api.response.AuthResponse;
import com.bytedance.sdk.account.auth.AuthCallback;
import com.bytedance.sdk.account.callback.AuthLauncher;
import com.bytedance.sdk.account.plugin.ServiceRegistry;
import com.bytedance.sdk.account.platform.facebook.FacebookServiceProvider;

import java.util.Arrays;

class FacebookLoginFactory {

    private static volatile FacebookLoginFactory instance;

    public static FacebookLoginFactory getInstance() {
        // The volatile field and the second null check inside the lock mean only one instance is
        // built, even when threads race here.
        if (instance == null) {
            synchronized (FacebookLoginFactory.class) {
                if (instance == null) {
                    instance = new FacebookLoginFactory();
                }
            }
        }
        return instance;
    }

    private FacebookLoginFactory() {
        //Init facebook
        ServiceRegistry.init(SdkGlobals.getContext(),
                new FacebookServiceProvider[]{new FacebookServiceProvider()});
        // onInit
        new FacebookServiceProvider().init(SdkGlobals.getContext());
    }

    @SuppressWarnings("all")
    AuthLauncher.AuthSession createFacebookLogin(Activity
                                                         activity, boolean isBind,LoginCallback callback) {
        //Launch Login
        AuthLauncher launcher = ServiceRegistry.get(AuthLauncher.class);
        AuthCallback authCallback = new AuthCallback(activity,
                SdkGlobals.getConfig().loginPlatformID(), "facebook") {
            @Override
            public void onSuccess(AuthResponse response) {
                User user = LoginManager.getCurrentUser();
                // For a bind with a stored user, the current sdkAccountId is passed and postLogin
                // sends it as the Sdk-Account-Id header. Otherwise null is passed and that header
                // is left out.
                LoginApi.postLogin("APP_CLOUD_FACEBOOK",
                        (isBind && user != null) ? user.sdkAccountId : null,
                        String.valueOf(response.userInfo.userId), LoginManager.extraParams, callback);
            }

            @Override
            public void onFailure(AuthResponse response) {
                com.bytedance.game.sdk.internal.util.Logger.log(
                        "logid = "
                                + response.logId
                                + " errorTip = "
                                + response.errorTip);
                if (callback != null) {
                    callback.onError(new LoginError(30001, response.errorMessage));
                }
                LoginTracker.logLoginError("APP_CLOUD_FACEBOOK", response.errorMessage);
            }
        };

        return launcher.launch(activity, Arrays.asList("public_profile"), authCallback);
    }

}
