// Stand-in for the push SDK's OnPushClickListener.
package com.bytedance.push;

import android.content.Context;

/**
 * Told when the user taps a push notification.
 */
public interface OnPushClickListener {
    void onPushClick(Context context, int from, PushBody body);
}
