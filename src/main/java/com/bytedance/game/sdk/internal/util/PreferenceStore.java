/*
 * Reads and writes string values in one private preferences file, game_sdk_preference, opened from
 * the SdkGlobals context.
 */
package com.bytedance.game.sdk.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.game.sdk.internal.SdkGlobals;

public class PreferenceStore {

    public static SharedPreferences getPreferences() {
        Context context = SdkGlobals.getContext();
        if (context != null) {
            return context.getSharedPreferences("game_sdk_preference", Context.MODE_PRIVATE);
        }
        return null;
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = getPreferences();
        // Without a context the write is silently dropped; apply updates memory at once and writes
        // to disk in the background.
        if (prefs == null) { return; }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences prefs = getPreferences();
        // Returns null, not defaultValue, when there is no context, so getString can return null
        // too.
        if (prefs == null) { return null; }
        return prefs.getString(key, defaultValue);
    }

}
