/*
 * Wraps a focus request on a FocusRequester as a coroutine body. It completes in one step and
 * never suspends.
 */
package app.wordcard;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

public final class CollectorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester state;

    public CollectorCoroutine(FocusRequester state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectorCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh coroutine is made for every call, and its body runs at once on the calling
        // thread.
        CollectorCoroutine coroutine = (CollectorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that exception is rethrown before focus is
        // requested.
        ResultKt.throwOnFailure(obj);
        StateValuesKt.requestFocus(this.state);
        return Unit.INSTANCE;
    }
}
