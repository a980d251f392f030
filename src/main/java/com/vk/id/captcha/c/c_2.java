/*
 * Interface with three a overloads: none, an int code, or a callback.
 */
package com.vk.id.captcha.c;

public interface c_2<T extends com.vk.id.captcha.c.a.a_2> {
   void a();
   
   void a(int code);
   
   void a(x9.d_2 callback);
}
