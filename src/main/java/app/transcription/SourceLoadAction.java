package app.transcription;

import app.cards.DatabaseManager;

import app.coroutine2.SuspendingStage;

import async.Completion;

import common.UnitValue;

import functions.TwoArgSuspendFunction;

import model.CardSet;

import results.ResultChecks;

import suspension.SuspendMarker;

/**
 * Saves the captured card set through the article DAO of the receiving DatabaseManager.
 */
public final class SourceLoadAction extends SuspendingStage implements TwoArgSuspendFunction {

    public Object scope;
    public final CardSet source;

    public SourceLoadAction(CardSet source, Completion completion) {
        super(2, completion);
        this.source = source;
    }

    @Override
    public final Completion create(Object scope, Completion completion) {
        SourceLoadAction action = new SourceLoadAction(this.source, completion);
        action.scope = scope;
        return action;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a DatabaseManager, otherwise the cast throws ClassCastException.
        return ((SourceLoadAction) create((DatabaseManager) receiver, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DatabaseManager manager = (DatabaseManager) scope;
        SuspendMarker coro = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        // The step's result is whatever save returns.
        return manager.articleDao.save(source);
    }
}
