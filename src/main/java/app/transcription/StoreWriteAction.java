/*
 * Suspending stage, launched in a LaunchScope, that queues a background store task for one id.
 * invokeSuspend wraps the id in an IdBinder and submits a StoreTask to the card store's executor.
 * It returns without waiting for that task. invoke returns Unit whatever invokeSuspend yields.
 */
package app.transcription;

import app.coroutine2.SuspendingStage;

import app.sync2.CardStore;
import app.sync2.StoreTask;

import async.Completion;

import binders.IdBinder;

import common.UnitValue;

import coroutines.LaunchScope;

import functions.TwoArgSuspendFunction;

import results.ResultChecks;

import suspension.SuspendMarker;

public final class StoreWriteAction extends SuspendingStage implements TwoArgSuspendFunction {

    public final CardRepository owner;
    public final long id;

    public StoreWriteAction(CardRepository owner, long id, Completion completion) {
        super(2, completion);
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Completion create(Object scope, Completion completion) {
        // The scope argument is dropped; only owner and id carry over into the new stage.
        return new StoreWriteAction(this.owner, this.id, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        StoreWriteAction action = (StoreWriteAction) create((LaunchScope) receiver, (Completion) completion);
        UnitValue unit = UnitValue.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coro = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        CardStore store = owner.database;
        IdBinder binder = new IdBinder(id, 13);
        // Submitting only queues the work; the task's completion and any error happen on the
        // executor, outside this stage.
        store.executor.submit(new StoreTask(binder, store, null));
        return UnitValue.INSTANCE;
    }
}
