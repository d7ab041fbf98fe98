// Stand-in for the push SDK's OnPushArriveListener.
package com.bytedance.push;

import android.content.Context;

/**
 * Told of each pass-through message as it arrives.
 */
public interface OnPushArriveListener {
    void onPushArrive(Context context, int from, PushBody body);
}
