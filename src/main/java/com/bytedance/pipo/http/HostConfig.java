/*
 * Holds the shared base URL that every endpoint address is built from.
 */
package com.bytedance.pipo.http;

public class HostConfig {
    public static String baseUrl = "";
}
