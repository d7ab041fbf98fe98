/*
 * Exposes one process-wide BillingApi, a DefaultBillingApi created when this class is first
 * loaded.
 */
package com.bytedance.billing;

import com.bytedance.billing.util.DefaultBillingApi;

public final class BillingRegistry {

    private static BillingApi api = new DefaultBillingApi();


    public static BillingApi getApi() {
        return api;
    }
}
