/*
 * Suspend-style contract: chooseBest takes auth params and a Continuation and returns an Object
 * result.
 */
package com.vk.id.internal.auth;

import com.vk.id.auth.VKIDAuthParams;

import kotlin.coroutines.Continuation;

public interface AuthProvidersChooser {
   Object chooseBest(VKIDAuthParams params, Continuation continuation);
}
