package app.compose.screens;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import base.UnitValue;

import continuations.SuspendContinuation;

import functions.Callback;
import functions.Provider;

import gestures.CapturedLambda;
import gestures.PointerGestures;

import intrinsics.SuspendMarker;

import pointer.PointerScope;

/**
 * Pointer handler that runs tap and drag detection, passing onTap, key and onDrag together to the
 * gesture callback.
 */
public final class PointerHandler
        implements PointerInputEventHandler {
    public final Provider onTap;
    public final String key;
    public final Callback onDrag;

    public PointerHandler(
            String str,
            Provider lambda1,
            Callback lambda2) {
        this.onTap = lambda1;
        this.key = str;
        this.onDrag = lambda2;
    }

    @Override
    public final Object invoke(PointerScope scope,
                               SuspendContinuation continuation) {

        Object result =
                PointerGestures.detectTapAndDrag(
                        scope, null,
                        new CapturedLambda(this.onTap, this.key,
                                this.onDrag,
                                18),
                        continuation, 7);

        // A suspended result is returned as is so the caller suspends too. Any other result means
        // detection finished and is reported as Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
