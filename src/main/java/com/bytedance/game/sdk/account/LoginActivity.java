/*
 * Hosts the Facebook auth flow. start launches this activity with a bind flag, and onCreate builds
 * the auth session through FacebookLoginFactory with LoginManager.pendingCallback.
 * onActivityResult hands the result to that session once and then finishes.
 */
package com.bytedance.game.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.callback.AuthLauncher;

public class LoginActivity extends Activity {

    private AuthLauncher.AuthSession pendingLogin;

    @Override
    public void onBackPressed() {
        // back presses are ignored while the login is running
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingLogin != null) {
            pendingLogin.onActivityResult(requestCode, resultCode, data);
            // Cleared so that a later result is never forwarded to a session that has already
            // handled one.
            pendingLogin = null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBind = getIntent().getBooleanExtra(KEY_IS_BIND, false);
        // LoginManager sets pendingCallback before calling start, and it is read here.
        pendingLogin = FacebookLoginFactory.getInstance().createFacebookLogin(this, isBind,
                LoginManager.pendingCallback);
    }

    private static final String KEY_IS_BIND = "KEY_IS_BIND";

    static void start(Activity activity, boolean isBind) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY_IS_BIND, isBind);
        activity.startActivity(intent);
    }
}
