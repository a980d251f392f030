/*
 * Singleton holding a one-element signature set and a minimum version parsed from "45" by
 * DelimitedVersion. Both static fields are set once during class initialization.
 */
package com.vk.id.internal.auth.web;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Browsers$Chrome {
   public static final Browsers$Chrome INSTANCE = new Browsers$Chrome();
   public static final DelimitedVersion MINIMUM_VERSION_FOR_CUSTOM_TAB;
   public static final Set<String> SIGNATURE_SET;
   public static final int $stable = 8;
   
   static {
      // INSTANCE is created before this block runs, but its empty constructor reads neither field.
      SIGNATURE_SET = SetsKt.setOf("7fmduHKTdHHrlMvldlEqAIlSfii1tl35bxj1OXN5Ve8c4lU6URVu4xtSHc3BVZxS6WWJnxMDhIfQN0N0K2NDJg==");
      MINIMUM_VERSION_FOR_CUSTOM_TAB = DelimitedVersion.Companion.parse("45");
   }
   
   private Browsers$Chrome() {
   }
}
