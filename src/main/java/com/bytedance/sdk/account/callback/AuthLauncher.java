/*
 * Contract for a registrable service that starts authorization for the requested scopes from an
 * activity, reports progress to an AccountListener, and returns a session that receives activity
 * results.
 */
package com.bytedance.sdk.account.callback;

import android.app.Activity;

import com.bytedance.sdk.account.plugin.AccountListener;
import com.bytedance.sdk.account.plugin.ActivityResultListener;

import java.util.Collection;

public interface AuthLauncher extends ApiCallback {

    interface AuthSession extends ActivityResultListener {
    }

    AuthSession launch(Activity activity, Collection<String> scopes, AccountListener listener);
}
