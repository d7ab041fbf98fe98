/*
 * Thin wrappers over android.util.Log, one per level; each one formats the message before logging
 * it.
 */
package com.bytedance.pipo.billing.core.util;

import android.util.Log;

/**
 * Log lines of the billing library. A message with arguments is a String.format pattern.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // Without arguments the message is logged as it is, so a % in it is printed unchanged.
        // With arguments it is a format pattern, and a stray % makes String.format throw.
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
