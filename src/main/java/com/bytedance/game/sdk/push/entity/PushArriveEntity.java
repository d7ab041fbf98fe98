/*
 * Holds a push arrival kept for later delivery: the PushEntity fields plus the open link as a raw
 * string. The constructor takes msgId before openUrl, the reverse of onPushArrive2, and toString
 * is used for logging.
 */
package com.bytedance.game.sdk.push.entity;

import android.content.Context;

public class PushArriveEntity extends PushEntity {
    public String openUrl;

    public PushArriveEntity(Context context, int from, String title, String text, String imgUrl, long msgId, String openUrl) {
        super(context, from, title, text, imgUrl, msgId);
        this.openUrl = openUrl;
    }

    @Override
    public String toString() {
        return "PushArriveEntity{" +
                "openUrl='" + openUrl + '\'' +
                ", context=" + context +
                ", from=" + from +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", msgId=" + msgId +
                '}';
    }
}
