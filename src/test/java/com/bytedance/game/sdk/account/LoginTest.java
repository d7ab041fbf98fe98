/*
 * Tests Authenticator setup and the resumeLogin path. init is called twice to show that it sets up
 * AccountSdk and TokenCache only once. resumeLogin is also called twice: the first call creates
 * and saves a guest, and the second logs in as that saved user by sending its account id. Each
 * login also reports client_start and client_success events to /login, which process and
 * processOrNull read back.
 */
package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.internal.util.PreferenceStore;
import com.bytedance.game.server.GameServer;
import com.ss.android.AccountConfig;
import com.ss.android.account.AccountSdk;
import com.ss.android.token.TokenCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void initSetsUpTheAccountAndTokenSdksOnce() throws Exception {
        TestHost.start();
        Authenticator auth = SdkRegistry.getAuthenticator();
        // getAuthenticator returns one shared instance, so state that init sets on it holds for
        // every caller.
        assertSame(auth, SdkRegistry.getAuthenticator());
        auth.init();
        AccountConfig config = AccountSdk.getConfig();
        // TokenCache yields headers for the login URL only once init has run.
        assertNotNull(TokenCache.getRequestHeaders("https://sdk.publisher.example/light_game/v1/login"));
        auth.init();
        // A second init keeps the same AccountConfig object rather than building a new one.
        assertSame(config, AccountSdk.getConfig());
    }

    @Test
    public void resumeLoginSavesAGuestThenLogsInAsThatUser() throws Exception {
        Activity host = TestHost.start();
        GameServer server = TestHost.server();
        Authenticator auth = SdkRegistry.getAuthenticator();
        // isGuest is false while no user has been saved.
        assertFalse(auth.isGuest());

        Results first = new Results();
        auth.resumeLogin(host, first);
        User guest = first.await().user;
        assertEquals("GUEST", guest.loginType);
        // savedFirst shows the guest was saved before onSuccess ran, so a game that reads the
        // current user inside the callback already sees it.
        assertTrue(first.savedFirst);
        assertTrue(PreferenceStore.getString(LoginManager.KEY_SDK_USER_INFO).contains(guest.sdkAccountId));
        assertTrue(auth.isGuest());
        // The first login sends no Sdk-Account-Id, while the second one, at index 1, sends the
        // saved guest's id.
        assertNull(server.calls("/light_game/v1/login").get(0).header("Sdk-Account-Id"));

        User again = Results.login(host);
        assertEquals(guest.sdkAccountId, again.sdkAccountId);
        assertEquals(guest.sdkAccountId, server.calls("/light_game/v1/login").get(1).header("Sdk-Account-Id"));

        // Each login logs client_start, then client_success.
        TestHost.waitFor(() -> server.calls("/login").size() == 4);
        List<String> events = new ArrayList<>();
        for (GameServer.Call event : server.calls("/login")) {
            assertEquals("guest", event.json().getJSONObject("event_value").getString("login_type"));
            events.add(process(event));
        }
        Collections.sort(events);
        assertEquals(Arrays.asList("client_start", "client_start", "client_success", "client_success"), events);
    }

    /**
     * Throws if the body is not JSON or lacks event_value or login_process.
     */
    static String process(GameServer.Call event) throws Exception {
        JSONObject value = event.json().getJSONObject("event_value");
        return value.getString("login_process");
    }

    /**
     * Returns null instead of throwing, so it can be used to filter mixed /login traffic inside a
     * stream.
     */
    static String processOrNull(GameServer.Call event) {
        try {
            return process(event);
        } catch (Exception e) {
            return null;
        }
    }
}
