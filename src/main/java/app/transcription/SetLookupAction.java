/*
 * Suspending block with no receiver that reads one row by id from the reader view model's database
 * queries. create rebuilds the block with the same holder and id for a new continuation, and
 * invoke runs it at once.
 */
package app.transcription;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.coroutines.Continuation;

import app.article2.ReaderViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Single-argument step that looks up one article row by id (the reader's prefetch).
 */
public final class SetLookupAction extends SuspendLambda implements Function1<Object, Object> {

    public final ReaderViewModel holder;
    /**
     * Id passed to selectById; set at construction and carried over by create.
     */
    public final long setId;

    public SetLookupAction(ReaderViewModel state, long id, Continuation completion) {
        super(1, completion);
        this.holder = state;
        this.setId = id;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new SetLookupAction(this.holder, this.setId, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((SetLookupAction) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coro = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the query runs.
        ResultKt.throwOnFailure(result);
        // Returns null when no row matches setId.
        return this.holder.container.getDatabase().getQueries().selectById(this.setId).executeAsOneOrNull();
    }
}
