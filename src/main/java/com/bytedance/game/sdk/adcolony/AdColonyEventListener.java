/*
 * Empty subclass of com.adcolony.sdk.j that adds no members.
 */
package com.bytedance.game.sdk.adcolony;

import com.adcolony.sdk.j;

class AdColonyEventListener extends j {
}
