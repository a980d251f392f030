/*
 * Handles pointer input by installing tap detection on the scope: double-tap and long-press are
 * left null, press is a no-op, and taps go to a CapturedLambda built from the three stored values.
 */
package app.compose.screens;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import gestures.CapturedLambda;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.compose.ui.input.pointer.PointerInputScope;

/**
 * Pointer handler that runs tap detection: a tap runs onTap, then onDrag with the key (the tap
 * callback, kind 18 of CapturedLambda).
 */
public final class PointerHandler
        implements PointerInputEventHandler {
    public final Function0 onTap;
    public final String key;
    public final Function1 onDrag;

    public PointerHandler(
            String str,
            Function0 lambda1,
            Function1 lambda2) {
        this.onTap = lambda1;
        this.key = str;
        this.onDrag = lambda2;
    }

    @Override
    public final Object invoke(PointerInputScope scope,
                               Continuation continuation) {

        Object result =
                TapGestureDetectorKt.detectTapGestures(
                        scope, null, null, (pressScope, offset, c) -> Unit.INSTANCE,
                        new CapturedLambda(this.onTap, this.key,
                                this.onDrag,
                                18),
                        continuation);

        // detectTapGestures returns the COROUTINE_SUSPENDED marker when it suspends. That marker
        // is passed back unchanged so the caller suspends too, and any other completion is
        // reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
