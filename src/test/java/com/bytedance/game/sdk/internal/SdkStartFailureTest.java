/*
 * Covers two start-up failures without starting the SDK. A host whose package holds no settings
 * leaves both the config and the push service null after init2. A config load for an app the
 * server does not know fails and is retried. AdConfigManager then falls back to the copy saved
 * under game_sdk_config and reports both a failure event and a success event.
 */
package com.bytedance.game.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.game.sdk.SdkConfig;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;
import com.bytedance.game.sdk.internal.util.PreferenceStore;
import com.bytedance.game.server.GameServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Start-up paths that fail: each test here uses state the SDK keeps once per process, so the
 * class's tests must not start the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartFailureTest {

    /** A host app whose package holds no game_sdk_* settings. */
    public static class HostWithoutSettings extends Application {
        @Override
        public String getPackageName() {
            // Changing only the package name is enough to make init2 create no config.
            return "com.example.nosettings";
        }
    }

    @Test
    @Config(application = HostWithoutSettings.class)
    public void hostWithoutSettingsStartsNothing() {
        // init2 returns normally, and the failure shows only as a null config and a null push
        // service.
        SdkInitializer.create().init2((Application) RuntimeEnvironment.getApplication());
        assertNull(SdkGlobals.getConfig());
        assertNull(SdkRegistry.getPushService());
    }

    @Test
    public void configFailuresAreRetriedThenTheCachedCopyIsUsed() throws Exception {
        GameServer server = TestHost.server();
        // Only the context is set, so PreferenceStore can be written without init2 running.
        SdkGlobals.setContext(RuntimeEnvironment.getApplication());
        // The saved copy holds an empty rits list and a pangle app id, and the load must end up
        // using it.
        JSONObject cached = new JSONObject().put("rits", new org.json.JSONArray()).put("adn_init_conf",
                new JSONObject().put("pangle", new JSONObject().put("app_id", "cached-pangle")));
        // Written before load, so the fallback has a copy to read.
        PreferenceStore.putString("game_sdk_config", cached.toString());
        SdkConfig.SdkConfigBuilder builder = SdkConfig.builder();
        // The encoded ids of app 9999, which the config server does not know.
        builder.setAid("HnkjBiIUEz9lSmdlVGFoSHBkDTc/GDshIjErU2hzWH98Vmo1NRcD");
        InnerSdkConfig config = new InnerSdkConfig(builder.build());
        // The assertion shows that InnerSdkConfig derives the app id 9999 from the aid passed to
        // the builder.
        assertEquals("9999", config.getAppID());

        AtomicBoolean loaded = new AtomicBoolean();
        AdConfigManager.getInstance().load(config, () -> loaded.set(true));
        TestHost.waitFor(loaded::get);
        // Four requests reach the server: the first attempt plus three more, all refused for app
        // 9999.
        assertEquals(4, server.calls("/sdk/v1/config").size());
        // No request succeeded, so this value can only come from the saved copy.
        assertEquals("cached-pangle", AdConfigManager.getInstance().getAppId("pangle"));
        TestHost.waitFor(() -> server.calls("/aggregate").size() == 2);
        // Exactly two events are expected, and their order is not checked, so the two bodies are
        // joined before searching for each name.
        String bodies = server.calls("/aggregate").get(0).body + server.calls("/aggregate").get(1).body;
        assertTrue(bodies.contains("config_init_failed"));
        assertTrue(bodies.contains("config_init_success"));
    }
}
