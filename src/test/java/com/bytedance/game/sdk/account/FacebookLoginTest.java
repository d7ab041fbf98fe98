/*
 * Tests loginFacebook through its success, cancel, refusal and bad-argument paths, using
 * Results.facebookResult to drive the Facebook step. A successful login first exchanges the
 * Facebook access token at /passport/auth/token_exchange/. It then posts a login of type
 * APP_CLOUD_FACEBOOK that carries a numeric Facebook account id and the token header the exchange
 * returned. Failures reach the callback through onError with code 30001 or 1004.
 */
package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.server.GameServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test logs in first, as a guest or as the user saved before.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void facebookResultLogsInTheFacebookUser() throws Exception {
        Activity host = TestHost.start();
        GameServer server = TestHost.server();
        // A user must exist first, because LoginErrorTest shows loginFacebook refuses with 30002
        // when no user is saved.
        Results.login(host);
        Results results = new Results();
        SdkRegistry.getAuthenticator().loginFacebook(host, "APP_CLOUD_FACEBOOK", results);
        LoginActivity login = Results.facebookResult(host, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "facebook-token-1"));
        // LoginActivity finishes itself once it has handed on the Facebook result.
        assertTrue(login.isFinishing());
        User user = results.await().user;
        assertEquals("APP_CLOUD_FACEBOOK", user.loginType);
        assertFalse(SdkRegistry.getAuthenticator().isGuest());

        // The exchange gave the Facebook user id that the login posted.
        List<GameServer.Call> exchanges = server.calls("/passport/auth/token_exchange/");
        assertEquals("facebook-token-1", exchanges.get(0).params().get("access_token"));
        List<GameServer.Call> logins = server.calls("/light_game/v1/login");
        // The last login call is the Facebook one, because the earlier calls belong to the guest
        // login from Results.login.
        GameServer.Call facebookLogin = logins.get(logins.size() - 1);
        JSONObject body = facebookLogin.json();
        assertEquals("APP_CLOUD_FACEBOOK", body.getString("login_type"));
        // The id must be digits only, so the posted value cannot be the access token string
        // itself.
        assertTrue(body.getString("facebook_account_id").matches("\\d+"));
        // This login sends no Sdk-Account-Id, unlike the bind in BindFacebookTest, so it does not
        // tie the Facebook user to the current guest.
        assertNull(facebookLogin.header("Sdk-Account-Id"));
        // The token header the exchange set goes with the login.
        assertEquals(exchanges.get(0).answerHeaders.get("X-Token"), facebookLogin.header("X-Token"));
    }

    @Test
    public void cancelledOrRefusedFacebookResultGives30001() throws Exception {
        Activity host = TestHost.start();
        Results.login(host);
        Results cancelled = new Results();
        SdkRegistry.getAuthenticator().loginFacebook(host, "APP_CLOUD_FACEBOOK", cancelled);
        // RESULT_CANCELED with null data still finishes LoginActivity and reports 30001.
        assertTrue(Results.facebookResult(host, Activity.RESULT_CANCELED, null).isFinishing());
        assertEquals(30001, cancelled.await().error.getCode());

        Results refused = new Results();
        SdkRegistry.getAuthenticator().loginFacebook(host, "APP_CLOUD_FACEBOOK", refused);
        // RESULT_OK alone is not enough: an error extra in the data fails the login, and its text
        // becomes the error message.
        Results.facebookResult(host, Activity.RESULT_OK, new Intent().putExtra("error", "permission denied"));
        assertEquals("permission denied", refused.await().error.getMessage());
    }

    @Test
    public void nullActivityOrWrongLoginTypeGives1004() throws Exception {
        Activity host = TestHost.start();
        Results.login(host);
        Results noActivity = new Results();
        Results wrongType = new Results();
        SdkRegistry.getAuthenticator().loginFacebook(null, "APP_CLOUD_FACEBOOK", noActivity);
        SdkRegistry.getAuthenticator().loginFacebook(host, "GUEST", wrongType);
        // Both errors are read without await, so these checks fail during the call, before any
        // activity opens. The messages differ, so a caller can tell a null activity from a wrong
        // login type.
        assertEquals(1004, noActivity.error.getCode());
        assertEquals(1004, wrongType.error.getCode());
        assertNotEquals(noActivity.error.getMessage(), wrongType.error.getMessage());
    }
}
