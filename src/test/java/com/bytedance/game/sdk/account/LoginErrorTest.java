/*
 * Covers failed logins: a server refusal, an unreachable server, and Facebook calls made before
 * any user exists. Each test checks the error code the Results callback received. The first test
 * also waits for the client_error event that the failure reports to /login.
 */
package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Failed logins; no test here leaves a user saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {

    @Test
    public void serverRefusalGives30001WithItsMessageAndLogsTheError() throws Exception {
        TestHost.start();
        GameServer server = TestHost.server();
        Results results = new Results();
        // Posts straight through LoginApi with an account id the server does not know, skipping
        // the Authenticator.
        LoginApi.postLogin("GUEST", "unknown-account", null, null, results);
        results.await();
        assertEquals(30001, results.error.getCode());
        assertEquals("no such account", results.error.getMessage());
        // The event is sent in the background, so the test polls, and processOrNull skips recorded
        // calls that are not login events.
        TestHost.waitFor(() -> server.calls("/login").stream().anyMatch(
                event -> "client_error".equals(LoginTest.processOrNull(event))));
    }

    @Test
    public void networkFailureGives1001() throws Exception {
        Activity host = TestHost.start();
        String url = System.getProperty(GameServer.PROPERTY);
        // Port 1 on localhost refuses connections, so the request fails at the network level and
        // gives 1001. The finally block restores the URL so later tests in the same JVM reach the
        // real server.
        System.setProperty(GameServer.PROPERTY, "http://127.0.0.1:1");
        try {
            Results results = new Results();
            SdkRegistry.getAuthenticator().resumeLogin(host, results);
            assertEquals(1001, results.await().error.getCode());
        } finally {
            System.setProperty(GameServer.PROPERTY, url);
        }
    }

    @Test
    public void facebookLoginAndBindNeedAUserFirst() throws Exception {
        Activity host = TestHost.start();
        Results login = new Results();
        Results bind = new Results();
        SdkRegistry.getAuthenticator().loginFacebook(host, "APP_CLOUD_FACEBOOK", login);
        SdkRegistry.getAuthenticator().bindFacebook(host, "APP_CLOUD_FACEBOOK", bind);
        // No Results.login ran, so no user is saved, and both calls are refused at once with
        // 30002, read without await.
        assertEquals(30002, login.error.getCode());
        assertEquals(30002, bind.error.getCode());
    }
}
