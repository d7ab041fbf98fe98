// Stand-in for the push SDK's PushBody (one push message).
package com.bytedance.push;

import org.json.JSONObject;

/**
 * One push message, read from its JSON text: id, title, text, image_url, open_url, and
 * pass_through (1 for a message handed to the app without a notification). A message without
 * open_url has none (null).
 */
public class PushBody {

    public final long id;
    public final String title;
    public final String text;
    public final String imageUrl;
    public final String open_url;
    public final boolean passThrough;

    public PushBody(JSONObject json) {
        id = json.optLong("id");
        title = json.optString("title");
        text = json.optString("text");
        imageUrl = json.optString("image_url");
        open_url = json.optString("open_url", null);
        passThrough = json.optInt("pass_through") == 1;
    }
}
