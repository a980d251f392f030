package com.vk.id.auth;

import app.util2.k_2;

import q9.a_2;

public enum Prompt {
   BLANK,
   LOGIN,
   CONSENT;
   
   private static final a_2 $ENTRIES;
   
   static {
      // values() is wrapped once, at class load, through k_2.t.
      $ENTRIES = k_2.t(values());
   }
}
