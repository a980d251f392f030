package app.cardsets2;

import app.coroutine2.SuspendingStage;

import concurrency.CoroutineScope;

import app.flow2.MutableCacheState;

import base.UnitValue;

import content.StateLock;

import app.cardsets.CardSetsScreen;

import app.cardset2.CardSetState;

import coroutines.Continuation;

import functions.TwoArgSuspendFunction;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

/**
 * Coroutine body that acquires the lock and then atomically replaces the screen state with a copy
 * made by CardSetState.copy.
 */
public final class StateUpdateCoroutine extends SuspendingStage implements TwoArgSuspendFunction {
    public final StateLock lock;
    public final CardSetsScreen holder;

    public StateUpdateCoroutine(StateLock lock, CardSetsScreen holder, Continuation c) {
        this.lock = lock;
        this.holder = holder;
        super(2, c);
    }

    @Override
    public final Continuation create(Object o, Continuation c) {
        return new StateUpdateCoroutine(this.lock, this.holder, c);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Runs the body at once on a fresh instance and always returns Unit.
        StateUpdateCoroutine coroutine = (StateUpdateCoroutine) create((CoroutineScope) o, (Continuation) o1);
        UnitValue unit = UnitValue.instance;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // The lock is taken before the state is read.
        StateLock.acquire(this.lock);
        MutableCacheState state = holder.state;
        Object value;
        // Retry until the copied state is swapped in atomically.
        while (true) {
            value = state.getValue();
            // compareAndSet fails if another writer changed the value after it was read. The copy
            // is then rebuilt from the fresh value, so a concurrent update is not overwritten.
            if (state.compareAndSet(value, CardSetState.copy((CardSetState) value, null, null, false, false, 15))) break;
        }
        return UnitValue.instance;
    }
}
