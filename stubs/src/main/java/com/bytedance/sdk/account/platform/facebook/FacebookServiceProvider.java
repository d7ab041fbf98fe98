// Stand-in for the account (passport) SDK's Facebook login platform.
package com.bytedance.sdk.account.platform.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.callback.AuthLauncher;
import com.bytedance.sdk.account.plugin.AccountListener;
import com.bytedance.sdk.account.plugin.Initializable;
import com.bytedance.sdk.account.plugin.LoginParams;
import com.bytedance.sdk.account.plugin.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Registers the Facebook AuthLauncher. A launch opens Facebook's login screen for a result; the
 * Facebook result, handed to the session, carries the access token (extra "access_token") when
 * the user accepted, or an "error" extra when Facebook refused; anything else is a cancel. The
 * token goes to the listener as LoginParams.key, a cancel or refusal as a Bundle.
 */
public class FacebookServiceProvider implements Initializable<AuthLauncher> {

    public static final String ACTION_LOGIN = "facebook.intent.action.LOGIN";

    public static final String EXTRA_SCOPES = "scopes";

    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    public static final String EXTRA_ERROR = "error";

    public static final int REQUEST_CODE = 64206;

    @Override
    public void init(Context context) {
        ServiceRegistry.register(AuthLauncher.class, new AuthLauncher() {
            @Override
            public AuthSession launch(Activity activity, Collection<String> scopes, final AccountListener listener) {
                Intent intent = new Intent(ACTION_LOGIN);
                intent.putStringArrayListExtra(EXTRA_SCOPES, new ArrayList<>(scopes));
                activity.startActivityForResult(intent, REQUEST_CODE);
                return new AuthSession() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                        if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
                            listener.onInfo(new LoginParams(token));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                        bundle.putString("error_message", error != null ? error : "cancelled");
                        listener.onBundle(bundle);
                    }
                };
            }
        });
    }
}
