// Stand-in for the account (passport) SDK's third-party login callback.
package com.bytedance.sdk.account.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.response.AuthResponse;
import com.bytedance.sdk.account.plugin.AccountListener;
import com.bytedance.sdk.account.plugin.LoginParams;
import com.ss.android.AccountConfig;
import com.ss.android.account.AccountSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Given a platform's login (its access token in LoginParams.key), exchanges the token at the
 * account server through the NetworkApi of the AccountConfig that AccountSdk.init got, off the
 * main thread; onSuccess or onFailure then runs on the main thread. A platform result that failed
 * (a Bundle with "error_message") goes straight to onFailure.
 */
public abstract class AuthCallback implements AccountListener {

    /** The account server's token exchange. */
    public static final String EXCHANGE_PATH = "/passport/auth/token_exchange/";

    public static final String KEY_ERROR_MESSAGE = "error_message";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String platformAppId;

    private final String platform;

    public AuthCallback(Activity activity, String platformAppId, String platform) {
        this.platformAppId = platformAppId;
        this.platform = platform;
    }

    public abstract void onSuccess(AuthResponse response);

    public abstract void onFailure(AuthResponse response);

    @Override
    public void onInfo(final LoginParams loginParams) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthResponse response;
                AccountConfig config = AccountSdk.getConfig();
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("platform_app_id", platformAppId);
                    params.put("platform", platform);
                    params.put("access_token", loginParams.key);
                    response = new AuthResponse(new JSONObject(config.getNetworkApi().executePost(0,
                            "https://" + config.getHost() + EXCHANGE_PATH, params, null).body));
                } catch (Exception e) {
                    response = new AuthResponse(config == null ? -1
                            : config.getNetworkApi().getErrorCode(config.getApplicationContext(), e),
                            String.valueOf(e.getMessage()));
                }
                deliver(response);
            }
        }, "auth-token-exchange").start();
    }

    @Override
    public void onBundle(Bundle bundle) {
        deliver(new AuthResponse(-1, bundle.getString(KEY_ERROR_MESSAGE)));
    }

    private void deliver(final AuthResponse response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.success) {
                    onSuccess(response);
                } else {
                    onFailure(response);
                }
            }
        });
    }
}
