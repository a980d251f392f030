package app.wordcard;

import app.coroutine2.SuspendingStage;

import results.ResultHelpers;

import concurrent.CollectorScope;

import values.UnitValue;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import state.StateCollector;

import functions.BinaryFunction;

/**
 * Suspend body that collects the captured state.
 */
public final class CollectorCoroutine extends SuspendingStage implements BinaryFunction {
    public final StateCollector state;

    public CollectorCoroutine(StateCollector state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectorCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance for this call and runs its body at once. The result is ignored,
        // and Unit is always returned.
        CollectorCoroutine coroutine = (CollectorCoroutine) create((CollectorScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before collection starts.
        ResultHelpers.throwOnFailure(obj);
        StateCollector.collect(this.state);
        return UnitValue.INSTANCE;
    }
}
