package app.cardsets2;

import app.coroutine2.SuspendingStage;

import app.cardsets.CardSetsScreen;

import app.focus.ContentSlot;

import text.SubtitleText;

import concurrency.CoroutineScope;

import base.UnitValue;

import coroutines.Continuation;

import functions.TwoArgSuspendFunction;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

/**
 * Coroutine body that resets the screen's session and then refreshes the stored slot. The body
 * never suspends.
 */
public final class StateRefreshCoroutine extends SuspendingStage implements TwoArgSuspendFunction {
    public final CardSetsScreen holder;
    public final ContentSlot store;

    public StateRefreshCoroutine(CardSetsScreen holder, ContentSlot store, Continuation c) {
        this.holder = holder;
        this.store = store;
        super(2, c);
    }

    @Override
    public final Continuation create(Object o, Continuation c) {
        return new StateRefreshCoroutine(this.holder, this.store, c);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Runs the body at once on a fresh instance bound to the given continuation and always
        // returns Unit.
        StateRefreshCoroutine coroutine = (StateRefreshCoroutine) create((CoroutineScope) o, (Continuation) o1);
        UnitValue unit = UnitValue.instance;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any side effect happens.
        ResultKt.throwOnFailure(o);
        // The reset comes before the refresh, so the refresh runs against the reset session.
        this.holder.resetSession();
        SubtitleText.refresh(this.store);
        return UnitValue.instance;
    }
}
