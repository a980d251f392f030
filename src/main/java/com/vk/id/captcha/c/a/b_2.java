/*
 * Lists three sensor kinds; a() returns a fresh copy of the values array.
 */
package com.vk.id.captcha.c.a;

import app.util2.k_2;

public enum b_2 {
   ACCELEROMETER,
   GYROSCOPE,
   MOTION;
   
   static {
      k_2.t(values());
   }

   public static b_2[] a() {
      return (b_2[]) values().clone();
   }
}
