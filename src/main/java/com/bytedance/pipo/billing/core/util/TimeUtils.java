/*
 * Epoch time in whole seconds as text; integer division drops the milliseconds, so 12345678 ms
 * gives "12345".
 */
package com.bytedance.pipo.billing.core.util;

/**
 * Time values sent to the payment server.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The current time in seconds since the epoch, as text.
     */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
