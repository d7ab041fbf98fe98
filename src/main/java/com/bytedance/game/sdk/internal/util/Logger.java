/*
 * Debug log that prefixes each message with the simple class name and method of the code that
 * called it.
 */
package com.bytedance.game.sdk.internal.util;

import android.util.Log;
import android.util.Pair;

import com.bytedance.game.sdk.internal.SdkGlobals;

public class Logger {
    /**
     * Does nothing outside debug mode. Any failure while finding the caller is printed rather than
     * thrown.
     */
    public static void log(String message) {
        // Checked first, so outside debug mode no stack is walked.
        if (!SdkGlobals.isDebugMode()) {
            return;
        }

        try {
            Pair<String, String> caller = getCaller();
            Log.d("GAME_SDK_LOG", caller.first + "." + caller.second + "() : " + message);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static Pair<String, String> getCaller() {

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // Index 4 is taken as the frame that called log(). An extra wrapper between the caller and
        // log would be named instead.
        String fullClassName = stackTrace[4].getClassName();
        // Keeps the part after the last dot: com.a.Foo becomes Foo, and a nested class keeps its $
        // suffix, as in Foo$Bar.
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String methodName = stackTrace[4].getMethodName();

        return new Pair<>(className, methodName);
    }
}
