/*
 * Parses the server ad config JSON into a list of RitConfig entries plus per-network init
 * settings, and keeps the raw text so it can be cached and parsed again later. Lookups by network
 * name read the adn_init_conf object on demand rather than copying it at parse time.
 */
package com.bytedance.game.sdk.internal.ad.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    private List<RitConfig> rits = new ArrayList<>();
    private JSONObject initConf;
    private String rawJson;

    /**
     * Returns null only for null input. Without a rits array the result has an empty rit list and
     * no init conf, so a JSON holding only adn_init_conf still gives null from every getter below.
     */
    public static AdConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.rawJson = json.toString();
        JSONArray jsonRits = json.optJSONArray("rits");
        if (jsonRits != null) {
            config.initConf = json.optJSONObject("adn_init_conf");
            for (int i = 0; i < jsonRits.length(); i++) {
                // A non-object element yields a null JSONObject, which RitConfig accepts and
                // leaves with unset fields.
                config.rits.add(new RitConfig(jsonRits.optJSONObject(i)));
            }

            JSONObject defaultJson = json.optJSONObject("default_rits");
            if (defaultJson != null) {
                config.defaultRits = new HashMap<>();
                Iterator<String> keys = defaultJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values are coerced by optString, so a number 5 is stored as "5".
                    config.defaultRits.put(key, defaultJson.optString(key));
                }
            }
            return config;
        }
        return config;
    }

    public List<RitConfig> getRitList() {
        return rits;
    }

    /**
     * Returns null for an empty name or a network absent from adn_init_conf, but an empty string
     * when the entry lacks app_key, because optString defaults to empty; getAppId follows the same
     * rules for app_id.
     */
    public String getAppKey(String adn) {
        if (initConf != null && !TextUtils.isEmpty(adn)) {
            JSONObject adnConf = initConf.optJSONObject(adn);
            if (adnConf != null) {
                return adnConf.optString("app_key");
            }
        }
        return null;
    }

    public String getAppId(String adn) {
        if (initConf != null && !TextUtils.isEmpty(adn)) {
            JSONObject adnConf = initConf.optJSONObject(adn);
            if (adnConf != null) {
                return adnConf.optString("app_id");
            }
        }
        return null;
    }

    /**
     * Copies the network's rits array into a new String array of equal length, coercing non-string
     * entries; returns null if the network entry or its array is missing.
     */
    public String[] getAdnRits(String adn) {
        if (initConf != null && !TextUtils.isEmpty(adn)) {
            JSONObject adnConf = initConf.optJSONObject(adn);
            if (adnConf != null) {
                JSONArray adnRits = adnConf.optJSONArray("rits");
                if (adnRits != null) {
                    String[] rits = new String[adnRits.length()];
                    for (int i = 0; i < adnRits.length(); i++) {
                        rits[i] = adnRits.optString(i);
                    }
                    return rits;
                }
            }
        }
        return null;
    }

    /**
     * Stays null unless both rits and default_rits appear in the parsed JSON.
     */
    private Map<String, String> defaultRits;

    public String getRawJson() {
        return rawJson;
    }
}
