/*
 * Coroutine body that takes one article id and runs an ArticleOperation inside a database
 * transaction, reached through the ReaderViewModel's DatabaseManager. It never suspends, so invoke
 * finishes the work before it returns.
 */
package app.article2;

import kotlin.Unit;

import cards.ArticleOperation;
import app.cards.DatabaseManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class RefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReaderViewModel owner;
    public final long articleId;

    public RefreshAction(ReaderViewModel readerViewModel, long articleId, Continuation completion) {
        super(2, completion);
        this.owner = readerViewModel;
        this.articleId = articleId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Ignores its value argument and copies owner and articleId into a new instance bound to
        // the given completion.
        return new RefreshAction(this.owner, this.articleId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshAction refreshAction = (RefreshAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit done = Unit.INSTANCE;
        refreshAction.invokeSuspend(done);
        return done;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any database work starts.
        ResultKt.throwOnFailure(obj);
        // The card DAO's getDatabase yields a DatabaseManager, and that manager's own getDatabase
        // gives the object that runs the transaction.
        DatabaseManager db = this.owner.container.getCardDao().getDatabase();
        db.getDatabase().transaction(false, new ArticleOperation(db, this.articleId, 0));
        return Unit.INSTANCE;
    }
}
