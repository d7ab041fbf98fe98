/*
 * Holds four string resource IDs as constants, resolved to text through Android resources.
 */
package com.bytedance.game.sdk.unity;

public final class R$string {
   public static final int app_name = 2131427368;
   public static final int hours_ago = 2131427405;
   public static final int just_now = 2131427407;
   public static final int minutes_ago = 2131427410;

   private R$string() {
   }
}
