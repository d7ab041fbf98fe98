/*
 * Reads one media entry of a rit, keeping only load_priority as the priority RitConfig groups by;
 * a null object or missing key leaves it 0. A non-empty ad_format must name an AdFormat constant
 * once upper-cased, or valueOf throws IllegalArgumentException. clone returns a shallow copy.
 */
package com.bytedance.game.sdk.internal.ad.config;

import android.text.TextUtils;

import com.bytedance.game.sdk.internal.ad.AdFormat;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class MediaData implements Cloneable {
    private int priority;
    public MediaData(JSONObject json) {
        new HashMap<>();
        if(json==null) return;

        json.optString("adn_name");
        json.optString("adn_appid");
        json.optString("adn_rit");
        json.optInt("show_priority");
        this.priority = json.optInt("load_priority");
        json.optString("target_cpm");
        json.optString("rit");
        json.optString("payload");
        json.optString("cpm");

        String adFormat = json.optString("ad_format");
        if (!TextUtils.isEmpty(adFormat)) {
            AdFormat.valueOf(adFormat.toUpperCase(Locale.ROOT));
        }


    }
    public int getPriority() {
        return priority;
    }
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            return null;
        }
    }
}
