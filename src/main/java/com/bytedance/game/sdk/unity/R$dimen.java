/*
 * Holds two dimension resource IDs as constants; the class cannot be instantiated.
 */
package com.bytedance.game.sdk.unity;

public final class R$dimen {
   public static final int mohist_utility_large_pad_min_height = 2131034232;
   public static final int mohist_utility_large_pad_min_width = 2131034233;

   private R$dimen() {
   }
}
