// Stand-in for the common utility library's logger.
package com.bytedance.common.utility;

import android.util.Log;

/**
 * Debug log lines.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
