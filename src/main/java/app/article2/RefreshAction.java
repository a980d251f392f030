package app.article2;

import base.Done;

import cards.ArticleOperation;
import app.cards.DatabaseManager;

import continuation.Resumable;

import app.coroutine2.SuspendingStage;

import function.TwoArgSuspendFunction;

import suspension.SuspendMarker;

import tasks.TaskScope;

import util.Checks;

public final class RefreshAction extends SuspendingStage implements TwoArgSuspendFunction {
    public final ReaderViewModel owner;
    public final long articleId;

    public RefreshAction(ReaderViewModel readerViewModel, long articleId, Resumable completion) {
        super(2, completion);
        this.owner = readerViewModel;
        this.articleId = articleId;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new RefreshAction(this.owner, this.articleId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshAction refreshAction = (RefreshAction) create((TaskScope) scope, (Resumable) completion);
        Done done = Done.VALUE;
        refreshAction.invokeSuspend(done);
        return done;
    }

    /**
     * Completes in a single step with no suspension point. The incoming result is checked for
     * failure before any database work.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        Checks.throwIfFailed(obj);
        DatabaseManager db = this.owner.container.cardDao.database;
        // The operation runs through the database's transaction call for this article id. The call
        // is made before Done is returned.
        db.database.transaction(new ArticleOperation(db, this.articleId, 0));
        return Done.VALUE;
    }
}
