/*
 * Holds one layout resource ID constant; the private constructor blocks instances.
 */
package com.bytedance.game.sdk.unity;

public final class R$layout {
   public static final int activity_simulate = 2131296285;

   private R$layout() {
   }
}
