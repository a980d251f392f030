/*
 * Singleton holding a one-element signature set and a minimum version parsed from the dotted
 * string "4.0" by DelimitedVersion. Both static fields are set once during class initialization.
 */
package com.vk.id.internal.auth.web;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Browsers$SBrowser {
   public static final Browsers$SBrowser INSTANCE = new Browsers$SBrowser();
   public static final DelimitedVersion MINIMUM_VERSION_FOR_CUSTOM_TAB;
   public static final Set<String> SIGNATURE_SET;
   public static final int $stable = 8;
   
   static {
      // INSTANCE is created before this block runs, but its empty constructor reads neither field.
      SIGNATURE_SET = SetsKt.setOf("ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5nntAGpgh9w84O1Xgg==");
      MINIMUM_VERSION_FOR_CUSTOM_TAB = DelimitedVersion.Companion.parse("4.0");
   }
   
   private Browsers$SBrowser() {
   }
}
