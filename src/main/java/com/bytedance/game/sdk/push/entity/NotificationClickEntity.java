/*
 * Holds a notification click kept for later delivery: the PushEntity fields plus the open Uri. The
 * constructor takes msgId before uri, unlike the callback's order, and toString lists every field
 * for logging.
 */
package com.bytedance.game.sdk.push.entity;

import android.content.Context;
import android.net.Uri;

public class NotificationClickEntity extends PushEntity {

    public Uri uri;

    public NotificationClickEntity(Context context, int from, String title, String text, String imgUrl, long msgId, Uri uri) {
        super(context, from, title, text, imgUrl, msgId);
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "NotificationClickEntity{" +
                "uri=" + uri +
                ", context=" + context +
                ", from=" + from +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", msgId=" + msgId +
                '}';
    }
}
