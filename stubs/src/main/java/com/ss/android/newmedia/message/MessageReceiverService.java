// Stand-in for the push SDK's MessageReceiverService (the service a push channel hands messages to).
package com.ss.android.newmedia.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Each start intent carries one message (extras type, obj, from, extra); the service hands it
 * to {@link #onHandleMessage}.
 */
public abstract class MessageReceiverService extends Service {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_OBJ = "obj";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_EXTRA = "extra";

    public abstract void onHandleMessage(Context context, int type, String obj, int from, String extra);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_OBJ)) {
            onHandleMessage(this, intent.getIntExtra(EXTRA_TYPE, 0), intent.getStringExtra(EXTRA_OBJ),
                    intent.getIntExtra(EXTRA_FROM, 0), intent.getStringExtra(EXTRA_EXTRA));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
