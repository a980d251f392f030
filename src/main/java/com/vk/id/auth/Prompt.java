package com.vk.id.auth;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Prompt {
   BLANK,
   LOGIN,
   CONSENT;
   
   private static final EnumEntries $ENTRIES;
   
   static {
      // values() is wrapped once, at class load, through enumEntries.
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
