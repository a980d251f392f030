/*
 * Holds the integer resource identifier of the captcha activity layout.
 */
package com.vk.id.captcha;

public abstract class R$layout {
    public static int vkcaptcha_activity = 2131427468;
}
