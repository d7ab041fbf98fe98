/*
 * Routes each incoming push message either to a subclass hook or to the push dispatcher. When
 * isHandleBySdk returns false, onHandleMessage calls onHandleBySelf on the calling thread;
 * otherwise it posts a task to a shared main-looper handler, which passes obj, from and extra to
 * PushDispatcher.
 */
package com.ss.android.newmedia.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.push.utility.Logger;
import com.bytedance.common.push.utility.handler.CallbackHandler;
import com.bytedance.push.PushDispatcher;

public abstract class MessageShowHandlerService extends MessageReceiverService {

    private static final String TAG = "MessageShowHandlerService";

	/**
	 * Shared by all instances; its callback ignores messages, so it only runs posted Runnables on
	 * the main thread.
	 */
	protected static CallbackHandler sHandler = new CallbackHandler(
	        Looper.getMainLooper(),
	        new CallbackHandler.Callback() {
	            @Override
	            public void handleMsg(Message msg) {
	            }
	        }
	);


    private NotificationManager mNm;

    public static final String APP_NOTIFY_TAG = "app_notify";



	/**
	 * Subclasses override this to return false to handle messages themselves.
	 */
	public boolean isHandleBySdk() {
	    return true;
    }

    /**
     * Does nothing by default.
     */
    public void onHandleBySelf(Context context, final int type, final String obj,
                                  final int from, final String extra) {
	}

	@Override
	public void onHandleMessage(Context context, final int type, final String obj,
			final int from, final String extra) {
		Logger.d(TAG, "onHandleMessage() called with: " + "type = [" + type
				+ "], obj = [" + obj + "], from = [" + from + "], extra = ["
				+ extra + "]");
		if (!isHandleBySdk()) {
			onHandleBySelf(context, type, obj, from, extra);
		} else {
			// Hand the message to the push SDK on the main thread
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					// The context and type are not forwarded on this path.
					PushDispatcher.getInstance().dispatchMessage(obj, from, extra);
				}
			});
		}
	}
}
