// Stand-in for the push SDK's logging utility (com.bytedance.common.push.utility.Logger).
package com.bytedance.common.push.utility;

import android.util.Log;

/**
 * Writes to the platform log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
