/*
 * Holds a single view ID constant for finding a view in a layout.
 */
package com.bytedance.game.sdk.unity;

public final class R$id {
   public static final int text_tip = 2131165411;

   private R$id() {
   }
}
