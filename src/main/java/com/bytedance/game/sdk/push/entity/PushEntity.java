/*
 * Plain holder for one held push event: the constructor sets every field once, and the fields stay
 * public and mutable, so whoever delivers the held event reads them directly.
 */
package com.bytedance.game.sdk.push.entity;

import android.content.Context;

/**
 * The fields shared by held push events: the Context the event came with, the push channel it
 * came from, its title, text, image URL and message id.
 */
public class PushEntity {

    public Context context;
    public int from;
    public String title;
    public String text;
    public String imgUrl;
    public long msgId;

    public PushEntity(Context context, int from, String title, String text, String imgUrl, long msgId) {
        this.context = context;
        this.from = from;
        this.title = title;
        this.text = text;
        this.imgUrl = imgUrl;
        this.msgId = msgId;
    }
}
