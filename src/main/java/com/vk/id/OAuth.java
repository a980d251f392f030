package com.vk.id;

import app.util2.k_2;

import q9.a_2;

public enum OAuth {
   VK("vkid"),
   MAIL("mail_ru"),
   OK("ok_ru");
   
   private static final a_2 $ENTRIES;
   
   static {
      $ENTRIES = k_2.t(values());
   }
   
   /**
    * For VK this is "vkid", while the analytics param is "vk".
    */
   private final String serverName;
   
   private OAuth(String serverName) {
      this.serverName = serverName;
   }
   
   public final String getServerName$vkid_release() {
      return this.serverName;
   }
}
