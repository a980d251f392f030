/*
 * Holds integer resource identifiers for a progress bar and a web view.
 */
package com.vk.id.captcha;

public abstract class R$id {
    public static int progress_bar = 2131231090;
    public static int webview = 2131231238;
}
