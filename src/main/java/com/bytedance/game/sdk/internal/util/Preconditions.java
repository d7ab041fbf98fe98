/*
 * Argument checks that throw on bad input: an IllegalArgumentException for a null or empty string,
 * and a NullPointerException with a formatted message for a null reference.
 */
package com.bytedance.game.sdk.internal.util;

import android.text.TextUtils;

import java.util.IllegalFormatException;

public final class Preconditions {

    public static void checkNotEmpty(String reference, String errorMessage) {
        if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNull(Object reference, String errorMessageTemplate) {
        // The template is formatted with one empty-string argument, so a template with a single %s
        // gets an empty string in its place.
        checkCondition(reference, true, errorMessageTemplate, "");
    }

    private static boolean checkCondition(Object reference, boolean throwError,
                                          String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            String errorMessage = formatMessage(errorMessageTemplate, errorMessageArgs);
            if (throwError) {
                throw new NullPointerException(errorMessage);
            }
            return false;
        }
        return true;
    }

    private static String formatMessage(String errorMessageTemplate, Object... errorMessageArgs) {
        // A null template becomes the text null, and a template that String.format rejects is
        // returned unformatted.
        String errorMessage = String.valueOf(errorMessageTemplate);
        try {
            errorMessage = String.format(errorMessage, errorMessageArgs);
        } catch (IllegalFormatException e) {
        }
        return errorMessage;
    }

}
