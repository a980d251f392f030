/*
 * Interface taking a sensor list, count and callback, plus a no-argument a().
 */
package com.vk.id.captcha.c;

import java.util.List;

public interface e_2 {
   void a();
   
   void a(List<? extends com.vk.id.captcha.c.a.b_2> sensors, int count, x9.d_2 callback);
}
