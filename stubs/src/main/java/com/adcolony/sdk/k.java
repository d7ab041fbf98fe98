// Stand-in for AdColony's reward event, under its obfuscated name k.
package com.adcolony.sdk;

/**
 * One reward event handed to the reward listener.
 */
public class k {
}
