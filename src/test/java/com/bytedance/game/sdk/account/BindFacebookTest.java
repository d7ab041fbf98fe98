/*
 * Walks a guest through binding Facebook, then logging in with the same Facebook token, then
 * binding again. Each step relies on the one before. The bind needs the guest from Results.login.
 * The second login returns the guest's account id only because the bind tied that Facebook user to
 * it. The last bind is refused because the user is no longer a guest.
 */
package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.server.GameServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindFacebookTest {

    @Test
    public void bindTurnsTheGuestIntoTheFacebookAccountOnlyForAGuest() throws Exception {
        Activity host = TestHost.start();
        GameServer server = TestHost.server();
        User guest = Results.login(host);
        Results bind = new Results();
        // bindFacebook opens LoginActivity, so it must run before facebookResult feeds that
        // activity the Facebook answer.
        SdkRegistry.getAuthenticator().bindFacebook(host, "APP_CLOUD_FACEBOOK", bind);
        Results.facebookResult(host, Activity.RESULT_OK, new Intent().putExtra("access_token", "facebook-token-2"));
        User bound = bind.await().user;
        assertEquals(guest.sdkAccountId, bound.sdkAccountId);
        assertEquals("APP_CLOUD_FACEBOOK", bound.loginType);
        assertFalse(SdkRegistry.getAuthenticator().isGuest());
        List<GameServer.Call> logins = server.calls("/light_game/v1/login");
        // The last login call is the bind's own, and it names the guest through the Sdk-Account-Id
        // header, which is why the account id stays the same.
        assertEquals(guest.sdkAccountId, logins.get(logins.size() - 1).header("Sdk-Account-Id"));

        // The same Facebook user now logs into the bound account.
        Results login = new Results();
        SdkRegistry.getAuthenticator().loginFacebook(host, "APP_CLOUD_FACEBOOK", login);
        Results.facebookResult(host, Activity.RESULT_OK, new Intent().putExtra("access_token", "facebook-token-2"));
        assertEquals(guest.sdkAccountId, login.await().user.sdkAccountId);

        Results again = new Results();
        SdkRegistry.getAuthenticator().bindFacebook(host, "APP_CLOUD_FACEBOOK", again);
        // The error is read without await and no Facebook step is driven, so the refusal with
        // 30002 must come back during the call itself.
        assertEquals(30002, again.error.getCode());
    }
}
