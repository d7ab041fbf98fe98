/*
 * Checks that when init2 has run but the SDK was never started, resumeLogin, loginFacebook and
 * bindFacebook all fail with 1003 and send no request or event.
 */
package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.internal.SdkInitializer;
import com.bytedance.game.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK is set up but never started, so AppLog has no device id yet.
 */
@RunWith(RobolectricTestRunner.class)
public class NoDeviceIdTest {

    @Test
    public void everyLoginStopsWith1003BeforeAnyRequest() throws Exception {
        GameServer server = TestHost.server();
        // Only init2 runs here, so the services are registered but the SDK is not started.
        SdkInitializer.create().init2(RuntimeEnvironment.getApplication());
        Authenticator auth = SdkRegistry.getAuthenticator();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Results resume = new Results();
        Results facebook = new Results();
        Results bind = new Results();
        auth.resumeLogin(host, resume);
        auth.loginFacebook(host, "APP_CLOUD_FACEBOOK", facebook);
        auth.bindFacebook(host, "APP_CLOUD_FACEBOOK", bind);
        // The errors are read without await, so each call must fail before it returns.
        // bindFacebook would give 30002 with no user saved, yet it reports 1003 here, so the
        // device id check comes first.
        assertEquals(1003, resume.error.getCode());
        assertEquals(1003, facebook.error.getCode());
        assertEquals(1003, bind.error.getCode());
        // The short pause gives any background request time to reach the server before the test
        // checks that none did.
        Thread.sleep(200);
        assertTrue(server.calls("/light_game/v1/login").isEmpty());
        assertTrue(server.calls("/login").isEmpty());
    }
}
