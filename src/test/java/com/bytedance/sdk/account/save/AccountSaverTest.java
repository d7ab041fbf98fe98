/*
 * Exercises AccountSaver's static API: building an account from a response for the pending type,
 * and saving, querying and updating stored accounts under a cache limit. setUp plays the host's
 * part before any saver call: it initialises ServiceRegistry with the Application and registers a
 * JsonSupplier that sets the limit to 2. Results come back through callbacks, so each call gets
 * its own Outcome and waits on it.
 */
package com.bytedance.sdk.account.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.game.sdk.TestHost;
import com.bytedance.sdk.account.api.RequestData;
import com.bytedance.sdk.account.callback.JsonSupplier;
import com.bytedance.sdk.account.plugin.ServiceRegistry;
import com.bytedance.sdk.account.save.callback.ActionCallback;
import com.bytedance.sdk.account.save.callback.ListCallback;
import com.bytedance.sdk.account.save.callback.ResultCallback;
import com.bytedance.sdk.account.save.entity.AccountInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountSaverTest {

    /** What a callback got: 0 for success, else the error code. */
    private static class Outcome implements ResultCallback, ActionCallback, ListCallback {
        /**
         * Null until some callback fires, and await polls on that, so one Outcome serves one call.
         */
        Integer code;
        List<AccountInfo> accounts;

        @Override
        public void onSuccess() {
            code = 0;
        }

        @Override
        public void onListLoaded(List<AccountInfo> list) {
            accounts = list;
            code = 0;
        }

        @Override
        public void onError(int error, String msg) {
            code = error;
        }

        int await() throws InterruptedException {
            TestHost.waitFor(() -> code != null);
            return code;
        }
    }

    @Before
    public void setUp() {
        // As the host does: the registry keeps the context, and the host supplies the cache limit.
        ServiceRegistry.init(RuntimeEnvironment.getApplication());
        // The checked JSONException from put is rethrown unchecked.
        ServiceRegistry.register(JsonSupplier.class, (JsonSupplier) () -> {
            try {
                return new JSONObject().put(CacheLimit.MAX_CACHE_KEY, 2);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static AccountInfo build(Integer type, String key, String data) throws Exception {
        // setPending picks the rule that buildAccount applies to the response data.
        AccountSaver.setPending(type, key);
        return AccountSaver.buildAccount(new RequestData(new JSONObject(data)));
    }

    @Test
    public void buildAccountFollowsEachPendingTypesRule() throws Exception {
        AccountInfo mobile = build(1, "ignored", "{\"user_id\":\"7\",\"mobile\":\"5551234\",\"country_code\":1}");
        assertEquals("5551234", mobile.getKey());
        assertEquals(1, mobile.getCountryCode());
        assertEquals("7", mobile.getUserId());
        // Type 2 keeps only the local part of the pending key: "+441234" with country_code 44
        // loses its +44 prefix, which leaves 1234.
        assertEquals("1234", build(2, "+441234", "{\"country_code\":44}").getKey());
        AccountInfo info = build(6, "mail", "{\"screen_name\":\"Ann\",\"user_info\":"
                + "{\"email_address\":{\"name\":\"Email\",\"value\":\"ann@example.com\"}}}");
        // Type 6 ignores the pending key mail: the key is the field name under user_info, and the
        // value is that field's value entry.
        assertEquals("email_address", info.getKey());
        assertEquals("ann@example.com", info.getValue());
        assertEquals("Ann", info.getScreenName());
        // Nothing pending (the last build cleared it): no account.
        assertNull(AccountSaver.buildAccount(new RequestData(new JSONObject())));
    }

    @Test
    public void savedAccountsKeepTheCacheLimitAndUpdateTheirSecUid() throws Exception {
        Outcome empty = new Outcome();
        AccountSaver.queryAccounts(empty);
        // Nothing has been saved yet, so the query reports error -3 rather than an empty list.
        assertEquals(-3, empty.await());

        for (int i = 1; i <= 3; i++) {
            Outcome saved = new Outcome();
            // Three accounts with create times 1000, 2000 and 3000 go in against a limit of 2.
            AccountSaver.saveAccount(new AccountInfo.AccountInfoBuilder().setType(1).setKey("key" + i)
                    .setUserId("user" + i).setCreateTime(1000L * i).build(), saved);
            assertEquals(0, saved.await());
        }
        Outcome updated = new Outcome();
        AccountSaver.updateSecUid(RuntimeEnvironment.getApplication(), "user3", "sec3", updated);
        assertEquals(0, updated.await());
        Outcome unknown = new Outcome();
        AccountSaver.updateSecUid(RuntimeEnvironment.getApplication(), "user1", "sec1", unknown);
        // user1 was the oldest of three under a limit of 2 and is no longer stored, so its update
        // fails with -1.
        assertEquals(-1, unknown.await());

        Outcome query = new Outcome();
        AccountSaver.queryAccounts(query);
        query.await();
        assertEquals(2, query.accounts.size());
        // The two newest remain with the last saved first: key3, carrying the sec3 just set, then
        // key2.
        assertEquals("key3", query.accounts.get(0).getKey());
        assertEquals("sec3", query.accounts.get(0).getSecUid());
        assertEquals("key2", query.accounts.get(1).getKey());
    }
}
