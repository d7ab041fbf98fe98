/*
 * Read-only: it offers getters only, with no way to build or change a result.
 */
package com.bytedance.game.sdk.error;

/**
 * A result the SDK hands the game: a numeric code and its message.
 */
public interface SdkError {

    String getMessage();

    int getCode();

}
