/*
 * Runs a coroutine body that resets the session on a CardSetsComponent and then calls
 * clearFocus(false) on a FocusManager. invoke builds a fresh copy through create and runs
 * invokeSuspend on the calling thread. The body has no suspension point, so both calls are done
 * when invoke returns Unit.
 */
package app.cardsets2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.cardsets.list.CardSetsComponent;

import androidx.compose.ui.focus.FocusManager;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

public final class StateRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CardSetsComponent holder;
    public final FocusManager store;

    public StateRefreshCoroutine(CardSetsComponent holder, FocusManager store, Continuation c) {
        super(2, c);
        this.holder = holder;
        this.store = store;
    }

    @Override
    public final Continuation create(Object o, Continuation c) {
        return new StateRefreshCoroutine(this.holder, this.store, c);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each invocation starts from a new instance bound to the same holder and store.
        StateRefreshCoroutine coroutine = (StateRefreshCoroutine) create((CoroutineScope) o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any work is done.
        ResultKt.throwOnFailure(o);
        // The reset runs before focus is cleared, so an exception from resetSession leaves focus
        // untouched.
        this.holder.resetSession();
        this.store.clearFocus(false);
        return Unit.INSTANCE;
    }
}
