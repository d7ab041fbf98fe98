/*
 * Receives a push message's fields when it arrives, with the open link kept as a raw string.
 */
package com.bytedance.game.sdk.push;

import android.content.Context;

public interface PushArriveCallback {
    void onPushArrive2(final Context context, final int from, final String title, final String text, final String imgUrl, final String openUrl, final long msgId);
}
