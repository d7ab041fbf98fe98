/*
 * Builds one rit entry from JSON: its id, media type and MediaData list, which it then groups into
 * a TreeMap by load priority. A hybrid media_type also reads the hybrid_rits object. A null object
 * returns before any field is set, leaving the id and the priority map null.
 */
package com.bytedance.game.sdk.internal.ad.config;

import android.text.TextUtils;

import com.bytedance.game.sdk.internal.ad.AdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RitConfig {
    private String rit;
    private List<MediaData> mediaList = new ArrayList<>();
    private String mediaType;
    private TreeMap<Integer, List<MediaData>> mediaByPriority;

    public RitConfig(JSONObject json) {
        if(json==null) return;
        rit = json.optString("rit");
        mediaType = json.optString("media_type");
        String adFormat = json.optString("ad_format");
        if (!TextUtils.isEmpty(adFormat)) {
            // Locale.ROOT keeps upper-casing independent of the device locale; an unknown format
            // name makes valueOf throw out of the constructor.
            AdFormat.valueOf(adFormat.toUpperCase(Locale.ROOT));
        }
        json.optLong("timeout");
        JSONArray mediaArray = json.optJSONArray("media_data");
        if (mediaArray != null) {
            for (int i = 0; i < mediaArray.length(); i++) {
                mediaList.add(new MediaData(mediaArray.optJSONObject(i)));
            }
        }
        if ("hybrid".equals(mediaType)) {
            JSONObject hybridJson = json.optJSONObject("hybrid_rits");
            if (hybridJson != null) {
                new HybridRits(hybridJson.optString("rtb"), hybridJson.optString("waterfall"));
            }
        }
        json.optString("ab_rit");

        groupByPriority();
    }

    /**
     * TreeMap keeps priorities ascending and each group keeps list order; priorities 2, 1, 2 for
     * media a, b, c give {1:[b], 2:[a, c]}.
     */
    private void groupByPriority() {
        mediaByPriority = new TreeMap<>();
        for (MediaData media : mediaList) {
            List<MediaData> list = mediaByPriority.get(media.getPriority());
            if (list == null) {
                list = new ArrayList<>();
                mediaByPriority.put(media.getPriority(), list);
            }
            list.add(media);
        }
    }

    public String getRit() {
        return rit;
    }

    public static class HybridRits {
        HybridRits(String rtb, String waterfall) {

        }
    }
}
