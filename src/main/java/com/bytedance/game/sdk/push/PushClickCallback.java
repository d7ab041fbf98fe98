/*
 * Receives a clicked notification's fields, with the open link already parsed into a Uri that may
 * be null.
 */
package com.bytedance.game.sdk.push;

import android.content.Context;
import android.net.Uri;

public interface PushClickCallback {
    void onPushClick2(final Context context, final int from, final String title, final String text, final String imgUrl, final Uri openUri, final long msgId);
}
