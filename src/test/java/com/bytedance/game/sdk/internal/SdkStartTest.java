/*
 * Starts the SDK through TestHost before each test and checks what start leaves behind: the config
 * read from the host settings, the common headers, the device-id listener, the ad config fetch,
 * the ad network init events and the network monitor's record of requests. setUp has to register
 * the early listener and the throwing BrokenNetwork before TestHost.start(), because start is what
 * runs them. Each test then searches the calls recorded by server.
 */
package com.bytedance.game.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;
import com.bytedance.game.sdk.internal.net.http.HttpCallback;
import com.bytedance.game.sdk.internal.net.http.HttpClient;
import com.bytedance.game.sdk.internal.net.http.HttpRequest;
import com.bytedance.game.sdk.internal.net.http.HttpResponse;
import com.bytedance.game.sdk.internal.util.CommonHeaders;
import com.bytedance.game.server.GameServer;
import com.bytedance.netmonitor.core.NetworkConfigManager;
import com.bytedance.netmonitor.core.model.entity.RequestInfo;
import com.bytedance.service.loader.ServiceManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK started the way a game starts it, against the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /** A listener that asked for the device id before the SDK started. */
    private static final AtomicBoolean didListenerRan = new AtomicBoolean();

    /**
     * Set from TestHost.server() after each start; its recorded calls are what eventSent and the
     * tests search.
     */
    private GameServer server;

    /** A game's own ad network, registered before the SDK's, whose init throws. */
    public static class BrokenNetwork implements AdNetwork {
        @Override
        public void initialize(Activity activity, AdNetworkInitCallback callback) {
            // The throw leaves initialize without touching callback, so the SDK learns of the
            // failure only as an exception; the ad test expects an adn_init_failed event named
            // broken for it.
            throw new IllegalStateException("quota 100% used");
        }

        @Override
        public String getNetworkName() {
            return "broken";
        }
    }

    @Before
    public void setUp() throws Exception {
        // The listener and BrokenNetwork are registered only while AppLog.f() is still empty.
        // startReadsTheHostSettingsAndWaitsForTheDeviceId asserts that it is non-empty after a
        // start, so a later setUp skips them rather than registering them twice.
        if (AppLog.f().isEmpty()) {
            SdkInitializer.whenDidAvailable(() -> didListenerRan.set(true));
            // The network is registered by class name under the key broken, the same name its
            // getNetworkName returns and the adn_name the ad test looks for.
            ServiceManager.registerModule(registry ->
                    registry.register(AdNetwork.class, "broken", BrokenNetwork.class.getName()));
        }
        TestHost.start();
        server = TestHost.server();
    }

    /**
     * True when any body posted to /aggregate has ad_event_type equal to type and, unless adnName
     * is null, adn_name equal to adnName; eventSent("adn_init_failed", null) matches a failure of
     * any network.
     */
    private boolean eventSent(String type, String adnName) throws Exception {
        for (GameServer.Call call : server.calls("/aggregate")) {
            JSONObject event = call.json();
            if (type.equals(event.optString("ad_event_type"))
                    && (adnName == null || adnName.equals(event.optString("adn_name")))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startReadsTheHostSettingsAndWaitsForTheDeviceId() {
        InnerSdkConfig config = SdkGlobals.getConfig();
        assertEquals("1001", config.getAppID());
        assertEquals("2001", config.getAppLogID());
        assertEquals("google_play", config.getChannel());
        assertTrue(config.isDebugMode());

        Map<String, String> headers = CommonHeaders.getHeaders();
        assertEquals("2001", headers.get("App-Id"));
        assertEquals("Example+Game", headers.get("App-Name"));
        assertFalse(AppLog.f().isEmpty());
        assertEquals(AppLog.f(), headers.get("Device-Id"));
        assertEquals(AppLog.j(), headers.get("Install-Id"));
        assertTrue(didListenerRan.get());
        assertEquals(AppLog.f(), AppsFlyerLib.getInstance().getCustomerUserId());

        // Once AppLog.f() is filled, whenDidAvailable runs a new listener at once on the calling
        // thread, since the assert follows with no wait.
        AtomicBoolean ranAtOnce = new AtomicBoolean();
        SdkInitializer.whenDidAvailable(() -> ranAtOnce.set(true));
        assertTrue(ranAtOnce.get());
        assertNotNull(SdkRegistry.getPushService());
    }

    @Test
    public void adConfigIsFetchedAndNetworksStartWithIt() throws Exception {
        assertEquals("1001", server.calls("/sdk/v1/config").get(0).query.get("appid"));
        assertTrue(AdConfigManager.getInstance().isLoaded());
        assertEquals("ironsource-1001", AdConfigManager.getInstance().getAppKey("ironsource"));
        // The init events may arrive after start returns, so the test polls until all three have
        // been posted; the checked exception from eventSent is rethrown as an AssertionError to
        // end the wait.
        TestHost.waitFor(() -> {
            try {
                return eventSent("config_init_success", null) && eventSent("adn_init_failed", "broken")
                        && eventSent("adn_init_failed", "unity");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A throw, even one whose message holds a %, fails only its own network; of the others only
        // the one without a config failed.
        assertFalse(eventSent("adn_init_failed", "pangle"));
        // The Gaid header is filled after start, so it too is polled for.
        TestHost.waitFor(() -> CommonHeaders.getHeaders().get("Gaid") != null);
    }

    @Test
    public void requestsCarryTheCommonHeadersAndReachTheMonitor() throws Exception {
        GameServer.Call config = server.calls("/sdk/v1/config").get(0);
        assertEquals("android", config.header("Os"));
        assertEquals("1.0.7.2", config.header("Sdk-Version"));
        assertEquals("google_play", config.header("Channel"));
        // reported() matches by prefix, so the config URL is found even with its appid query
        // attached.
        assertTrue(reported(NetworkConfigManager.getInstance().getSuccesses(), server.url() + "/sdk/v1/config"));

        // 0 means no answer yet and -1 means a success, so the wait ends on either outcome, and a
        // success then fails the 404 check.
        AtomicInteger failure = new AtomicInteger();
        HttpRequest request = HttpClient.get();
        request.url("https://sdk.gamesdk.example/no/such/path");
        request.enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(HttpRequest request, HttpResponse<String> response) {
                failure.set(-1);
            }

            @Override
            public void onFailure(HttpRequest request, int code, String message, Throwable throwable) {
                failure.set(code);
            }
        });
        TestHost.waitFor(() -> failure.get() != 0);
        assertEquals(404, failure.get());
        // The request named another host, yet the error entry is looked up under server.url(), so
        // the test requires the recorded URL to be the server's.
        assertTrue(reported(NetworkConfigManager.getInstance().getErrors(), server.url() + "/no/such/path"));
    }

    private static boolean reported(Iterable<RequestInfo> requests, String urlPrefix) {
        for (RequestInfo request : requests) {
            if (request.url.startsWith(urlPrefix)) {
                return true;
            }
        }
        return false;
    }
}
