// Stand-in for the push SDK's CallbackHandler (a Handler that passes its messages to a callback).
package com.bytedance.common.push.utility.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the given looper that hands each message to its callback.
 */
public class CallbackHandler extends Handler {

    public interface Callback {
        void handleMsg(Message msg);
    }

    private final Callback callback;

    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }
}
