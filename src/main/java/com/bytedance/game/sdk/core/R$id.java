/*
 * Aliases the text_tip view ID from com.bytedance.game.sdk.R under the core package.
 */
package com.bytedance.game.sdk.core;

public final class R$id {
  public static final int text_tip = com.bytedance.game.sdk.R.id.text_tip;
}
