/*
 * Runs a coroutine body that clears focus through a FocusManager and then updates the
 * MutableStateFlow owned by a CardSetsComponent. invoke creates a fresh instance and runs
 * invokeSuspend directly. The body has no suspension point, so the whole update finishes before
 * invoke returns Unit.
 */
package app.cardsets2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import androidx.compose.ui.focus.FocusManager;

import app.cardsets.list.CardSetsComponent;

import app.cardset.CardSetsUiState;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

/**
 * Coroutine body that clears focus and then atomically replaces the screen state with a copy whose
 * search field is not focused.
 */
public final class StateUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusManager lock;
    public final CardSetsComponent holder;

    public StateUpdateCoroutine(FocusManager lock, CardSetsComponent holder, Continuation c) {
        super(2, c);
        this.lock = lock;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object o, Continuation c) {
        return new StateUpdateCoroutine(this.lock, this.holder, c);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        StateUpdateCoroutine coroutine = (StateUpdateCoroutine) create((CoroutineScope) o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before focus or state is touched.
        ResultKt.throwOnFailure(o);
        // Focus is cleared before the state is read.
        this.lock.clearFocus(false);
        // The flow is fetched from the holder on each run rather than stored in a field.
        MutableStateFlow state = holder.getState();
        Object value;
        // Retry until the copied state is swapped in atomically.
        while (true) {
            value = state.getValue();
            // compareAndSet fails if another writer replaced the value between getValue and the
            // swap. The loop then re-reads and copies the newer value, keeping its query and
            // newCardSetText and setting only the third field to false.
            if (state.compareAndSet(value, ((CardSetsUiState) value).copy(((CardSetsUiState) value).getQuery(), ((CardSetsUiState) value).getNewCardSetText(), false))) break;
        }
        return Unit.INSTANCE;
    }
}
