/*
 * Maps an OAuth provider to its analytics parameter, returning an empty string for null instead of
 * throwing.
 */
package com.vk.id.internal.analytics;

import kotlin.NoWhenBranchMatchedException;

import com.vk.id.OAuth;

public abstract class CustomAuthAnalyticsKt {
    public static final String toAnalyticsParam(OAuth auth) {
        String param;
        if (auth == null) {
            param = "";
        } else {
            switch (auth) {
                // VK gives "vk", unlike its server name "vkid", while MAIL and OK match their
                // server names.
                case VK:
                    param = "vk";
                    break;
                case MAIL:
                    param = "mail_ru";
                    break;
                case OK:
                    param = "ok_ru";
                    break;
                // Unreachable with the three current constants; it fires only if a constant is
                // added without a matching case.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return param;
    }
}
