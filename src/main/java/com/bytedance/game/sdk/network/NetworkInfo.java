package com.bytedance.game.sdk.network;

/**
 * Describes a network integration by its name and an integer version.
 */
public interface NetworkInfo {

    String getName();

    int getVersion();

}
