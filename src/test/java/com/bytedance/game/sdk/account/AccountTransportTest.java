/*
 * Checks that the NetworkApi from AccountConfigProvider sends POST, GET and multipart upload
 * requests that carry the common query parameters and the token a previous answer returned.
 * TestHost.start brings up the SDK and the server, and Authenticator.init runs before
 * getNetworkApi so the token cache exists for the first request. The POST must come first because
 * its answer supplies the X-Token value that the later GET and upload are checked against, so
 * reordering the three calls breaks the assertions.
 */
package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.server.GameServer;
import com.bytedance.sdk.account.NetworkApi;
import com.ss.android.NetResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTransportTest {

    /**
     * The full URL is handed to executePost, while the server records the call under its path
     * alone, which is how the test finds it again.
     */
    private static final String EXCHANGE = "https://sdk.publisher.example/passport/auth/token_exchange/";

    @Test
    public void getPostAndUploadCarryTheKeptTokenAndTheCommonParams() throws Exception {
        TestHost.start();
        GameServer server = TestHost.server();
        // init must run before the provider hands out its NetworkApi, so that token handling and
        // common parameters are already in place.
        SdkRegistry.getAuthenticator().init();
        NetworkApi api = new AccountConfigProvider().getNetworkApi();

        Map<String, String> form = new HashMap<>();
        form.put("platform", "facebook");
        form.put("access_token", "facebook-token-3");
        NetResponse post = api.executePost(0, EXCHANGE, form, null);
        // post.url echoes the requested URL, and the body is the server's answer, which holds
        // user_id.
        assertEquals(EXCHANGE, post.url);
        assertTrue(post.body.contains("user_id"));
        // get(0) is safe because this is the only exchange made in the test.
        GameServer.Call exchange = server.calls("/passport/auth/token_exchange/").get(0);
        assertEquals("facebook-token-3", exchange.params().get("access_token"));
        // The query carries the value AppLog.f() returns and the channel, so common parameters are
        // added even to a POST whose own data is a form.
        assertEquals(AppLog.f(), exchange.query.get("device_id"));
        assertEquals("google_play", exchange.query.get("channel"));
        // Every later request is checked against exactly this header value.
        String token = exchange.answerHeaders.get("X-Token");
        assertNotNull(token);

        // The answer's token header went to the token cache, which now adds it to each request.
        api.executeGet(0, "https://sdk.publisher.example/passport/user/info/",
                Collections.singletonList(new com.ss.android.HttpHeader("X-Own", "1")));
        GameServer.Call get = server.calls("/passport/user/info/").get(0);
        assertEquals(token, get.header("X-Token"));
        // The caller's own header must survive next to the added X-Token, and the query gains the
        // value AppLog.j() returns.
        assertEquals("1", get.header("X-Own"));
        assertEquals(AppLog.j(), get.query.get("iid"));

        // A real file is written because uploadFile takes a path and reads the bytes from disk.
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), "image-bytes".getBytes());
        api.uploadFile(0, "https://sdk.publisher.example/passport/upload/", null, "avatar.png",
                file.getPath(), null);
        List<GameServer.Call> uploads = server.calls("/passport/upload/");
        assertEquals(token, uploads.get(0).header("X-Token"));
        // The upload goes out as multipart form data, with the given name as the part's filename
        // and the file content in the body.
        assertTrue(uploads.get(0).header("Content-Type").startsWith("multipart/form-data"));
        assertTrue(uploads.get(0).body.contains("filename=\"avatar.png\""));
        assertTrue(uploads.get(0).body.contains("image-bytes"));
    }
}
