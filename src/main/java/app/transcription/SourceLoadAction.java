/*
 * Suspending block, run with a DatabaseManager receiver, that inserts the captured CardSet through
 * the manager's article DAO and returns what insert returns. create binds a copy to the receiver,
 * and invoke runs it immediately with no suspension point in between.
 */
package app.transcription;

import app.cards.DatabaseManager;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.model.CardSet;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SourceLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create and cast back to DatabaseManager in invokeSuspend, so create must run before
     * invokeSuspend.
     */
    public Object scope;
    public final CardSet source;

    public SourceLoadAction(CardSet source, Continuation completion) {
        super(2, completion);
        this.source = source;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        SourceLoadAction action = new SourceLoadAction(this.source, completion);
        action.scope = scope;
        return action;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SourceLoadAction) create((DatabaseManager) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DatabaseManager manager = (DatabaseManager) scope;
        Object coro = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown before the insert.
        ResultKt.throwOnFailure(result);
        return manager.getArticleDao().insert(source);
    }
}
