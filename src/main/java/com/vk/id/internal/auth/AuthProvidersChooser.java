package com.vk.id.internal.auth;

import com.vk.id.auth.VKIDAuthParams;

import n9.c_2;

public interface AuthProvidersChooser {
   /**
    * The return type is Object, so callers must cast the chosen result.
    */
   Object chooseBest(VKIDAuthParams params, c_2 continuation);
}
