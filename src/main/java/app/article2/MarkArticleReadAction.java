package app.article2;

import base.Done;

import app.database3.StatementBinder;

import app.cards.CardRepository;
import app.cards.DatabaseManager;

import continuation.Resumable;

import app.coroutine2.SuspendingStage;

import app.database.QueryDriver;

import app.flow2.MutableCacheState;

import function.TwoArgSuspendFunction;

import holder.Holder;

import lambda.IndexedLambda;

import model.ArticleRecord;
import model.CardSetInfo;

import app.resource.CacheLoadState;

import sql.SqlQueries;

import suspension.SuspendMarker;

import tasks.TaskScope;

import util.Checks;

public final class MarkArticleReadAction extends SuspendingStage implements TwoArgSuspendFunction {
    public final Holder store;
    public final boolean isRead;

    public MarkArticleReadAction(Holder store, boolean isRead, Resumable completion) {
        super(2, completion);
        this.store = store;
        this.isRead = isRead;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new MarkArticleReadAction(this.store, this.isRead, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs on a fresh copy bound to the given completion, so the fields of this
        // instance are not shared between runs.
        MarkArticleReadAction markArticleReadAction = (MarkArticleReadAction) create((TaskScope) scope, (Resumable) completion);
        Done done = Done.VALUE;
        markArticleReadAction.invokeSuspend(done);
        return done;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        Checks.throwIfFailed(obj);
        Holder holder = this.store;
        // Only an article already loaded into the cache state gets updated. If the state holds no
        // data, nothing is written and the call still completes.
        Object current = ((CacheLoadState) ((MutableCacheState) holder.third).getValue()).dataOrNull();
        if (current != null) {
            CardSetInfo article = (ArticleRecord) current;
            CardRepository cardRepository = ((DatabaseManager) holder.first).cardDao;
            long articleId = article.id;
            SqlQueries queries = cardRepository.database.database.queries;
            ((QueryDriver) queries.driver).query(776720885, "UPDATE DBArticle\nSET isRead = ?\nWHERE id = ?", new StatementBinder(this.isRead, articleId));
            // Listeners are notified under the same query identifier the UPDATE used, so observers
            // of that query see the new isRead value.
            queries.notifyListeners(776720885, new IndexedLambda(27));
        }
        return Done.VALUE;
    }
}
