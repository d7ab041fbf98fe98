// Stand-in for the account (passport) SDK's configuration interface, which the game implements.
package com.ss.android;

import android.content.Context;

import com.bytedance.sdk.account.NetworkApi;
import com.bytedance.sdk.account.monitor.EventMonitor;
import com.ss.android.account.service.InitService;
import com.ss.android.account.verify.VerifyService;

/**
 * What the account SDK needs from the game: its transport, context, host and services.
 */
public interface AccountConfig {

    NetworkApi getNetworkApi();

    Context getApplicationContext();

    boolean isDebug();

    boolean isEnabled();

    boolean isTestEnv();

    InitService getInitService();

    /** The account server's host name, without scheme. */
    String getHost();

    EventMonitor getMonitor();

    VerifyService getVerifyService();
}
