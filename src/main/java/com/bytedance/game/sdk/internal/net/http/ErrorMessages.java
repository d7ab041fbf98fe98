/*
 * Process-wide registry from result code to message, filled as ResultCode objects are built and
 * read by getMessage. The map is concurrent, so registration and lookup may run on different
 * threads.
 */
package com.bytedance.game.sdk.internal.net.http;

import com.bytedance.game.sdk.internal.api.ResultCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message of each result code, as every ResultCode registers it when it is made.
 */
public final class ErrorMessages {

    private static final Map<Integer, String> MESSAGES = new ConcurrentHashMap<>();

    private ErrorMessages() {
    }

    public static void put(int code, String message) {
        // Registering a code again replaces its message. ConcurrentHashMap rejects null, so a null
        // message throws here.
        MESSAGES.put(code, message);
    }

    /**
     * The registered message, or "unknown error" for a code no ResultCode holds.
     */
    public static String getMessage(int code) {
        // Loading ResultCode makes its codes register themselves.
        ResultCode.SUCCESS.getMessage();
        String message = MESSAGES.get(code);
        return message == null ? "unknown error" : message;
    }
}
