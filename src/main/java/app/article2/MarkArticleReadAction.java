/*
 * Writes a read or unread flag for whichever article the reader has loaded. The coroutine receives
 * a Triple: its first item is the DatabaseManager and its third is the MutableStateFlow holding
 * that article's CacheLoadState. It finishes in one pass with no suspension. It runs an UPDATE on
 * DBArticle, then notifies listeners under that table name.
 */
package app.article2;

import kotlin.Unit;

import app.database3.StatementBinder;

import app.cards.CardRepository;
import app.cards.DatabaseManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.database.QueryDriver;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Triple;


import app.database3.DBArticle;

import app.resource.CacheLoadState;

import app.database.SqlQueries;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class MarkArticleReadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Triple store;
    public final boolean isRead;

    public MarkArticleReadAction(Triple store, boolean isRead, Continuation completion) {
        // Arity 2 matches the (scope, completion) pair that invoke receives.
        super(2, completion);
        this.store = store;
        this.isRead = isRead;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MarkArticleReadAction(this.store, this.isRead, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy bound to the given completion and runs its body straight away, so
        // invoke returns Unit without ever handing back the suspend marker.
        MarkArticleReadAction markArticleReadAction = (MarkArticleReadAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit done = Unit.INSTANCE;
        markArticleReadAction.invokeSuspend(done);
        return done;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before the state is read.
        ResultKt.throwOnFailure(obj);
        Triple holder = this.store;
        // The state is read once. If it holds no article data, dataOrNull yields null and nothing
        // is written.
        Object current = ((CacheLoadState) ((MutableStateFlow) holder.getThird()).getValue()).dataOrNull();
        if (current != null) {
            DBArticle article = (DBArticle) current;
            CardRepository cardRepository = ((DatabaseManager) holder.getFirst()).getCardDao();
            long articleId = article.getId();
            SqlQueries queries = cardRepository.getDatabase().getDatabase().getQueries();
            ((QueryDriver) queries.getDriver()).query(776720885, "UPDATE DBArticle\nSET isRead = ?\nWHERE id = ?", new StatementBinder(this.isRead, articleId));
            // Hands the table name DBArticle to each listener's emitter, after the UPDATE has run.
            queries.notifyListeners(776720885, emit -> ((Function1<String, Unit>) emit).invoke("DBArticle"));
        }
        return Unit.INSTANCE;
    }
}
