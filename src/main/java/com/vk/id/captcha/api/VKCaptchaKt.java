/*
 * Converts a captcha outcome of type a_2 into a public VKCaptchaResult, passes it to the listener
 * registered on VKCaptcha when one is set, then keeps the raw outcome in a static field. Success
 * and failure each carry two values taken from a() and b(). Cancellation becomes an Error holding
 * a new Cancelled error and a null second value.
 */
package com.vk.id.captcha.api;

import com.vk.id.captcha.a_2;
import com.vk.id.captcha.api.data.VKCaptchaError;
import com.vk.id.captcha.api.data.VKCaptchaResult;
import com.vk.id.captcha.api.listener.VKCaptchaResultListener;

public abstract class VKCaptchaKt {
   private static a_2 result;
   
   public static final void setResult(a_2 result) {
      VKCaptchaResult captchaResult;
      if (result instanceof a_2.c_2) {
         a_2.c_2 success = (a_2.c_2)result;
         captchaResult = new VKCaptchaResult.Success(success.a(), success.b());
         VKCaptcha captcha = VKCaptcha.INSTANCE;
         VKCaptchaResultListener listener = captcha.getCaptchaListener$captcha_release();
         if (listener != null) {
            listener.onResult(captchaResult);
         }
         // Storage is written only on success with a non-null b(), and receives b() then a(), the
         // reverse of the Success argument order.
         if (success.b() != null) {
            captcha.getCaptchaStorage$captcha_release().a(success.b(), success.a());
         }
      } else if (result instanceof a_2.b_2) {
         a_2.b_2 failure = (a_2.b_2)result;
         captchaResult = new VKCaptchaResult.Error(failure.a(), failure.b());
         VKCaptchaResultListener errorListener = VKCaptcha.INSTANCE.getCaptchaListener$captcha_release();
         if (errorListener != null) {
            errorListener.onResult(captchaResult);
         }
      } else if (result instanceof a_2.a_3) {
         VKCaptchaResult cancelledResult = new VKCaptchaResult.Error(new VKCaptchaError.Cancelled(), null);
         VKCaptchaResultListener cancelListener = VKCaptcha.INSTANCE.getCaptchaListener$captcha_release();
         if (cancelListener != null) {
            cancelListener.onResult(cancelledResult);
         }
      }
      // Runs for every input, so an outcome matching none of the branches, null included, is
      // stored without any listener call.
      VKCaptchaKt.result = result;
   }
}
