/*
 * Singleton holding a one-element signature set and a minimum version parsed from "57" by
 * DelimitedVersion. Both static fields are set once during class initialization.
 */
package com.vk.id.internal.auth.web;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Browsers$Firefox {
   public static final Browsers$Firefox INSTANCE = new Browsers$Firefox();
   public static final DelimitedVersion MINIMUM_VERSION_FOR_CUSTOM_TAB;
   public static final Set<String> SIGNATURE_SET;
   public static final int $stable = 8;
   
   static {
      // INSTANCE is created before this block runs, but its empty constructor reads neither field.
      SIGNATURE_SET = SetsKt.setOf("2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==");
      MINIMUM_VERSION_FOR_CUSTOM_TAB = DelimitedVersion.Companion.parse("57");
   }
   
   private Browsers$Firefox() {
   }
}
