// Stand-in for Google Play services' advertising-id client (AdvertisingIdClient).
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the advertising id of this install: made once, kept in the app's preferences, and the
 * same on every later call.
 */
public class AdvertisingIdClient {

    private static final String PREFS = "ads_identifier";
    private static final String KEY_ID = "adid";

    private AdvertisingIdClient() {
    }

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            // A random id kept in the app's preferences, unlike Play services, which reads the
            // device's id and refuses main-thread calls.
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return new Info(id);
    }

    /**
     * The advertising id as read from the client.
     */
    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
