/*
 * Enumerates three OAuth providers, each with a server name read through
 * getServerName$vkid_release; $ENTRIES wraps values() once at class load.
 */
package com.vk.id;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OAuth {
   VK("vkid"),
   MAIL("mail_ru"),
   OK("ok_ru");
   
   private static final EnumEntries $ENTRIES;
   
   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
   
   private final String serverName;
   
   private OAuth(String serverName) {
      this.serverName = serverName;
   }
   
   public final String getServerName$vkid_release() {
      return this.serverName;
   }
}
