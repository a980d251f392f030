package app.transcription;

import app.coroutine2.SuspendingStage;

import app.sync2.CardStore;

import async.Completion;

import cache.CacheState;

import common.UnitValue;

import functions.Callback;

import results.ResultChecks;

import suspension.SuspendMarker;

/**
 * Single-argument step that looks up one set by id.
 */
public final class SetLookupAction extends SuspendingStage implements Callback {

    public final CacheState holder;
    public final long setId;

    public SetLookupAction(CacheState state, long id, Completion completion) {
        super(1, completion);
        this.holder = state;
        this.setId = id;
    }

    @Override
    public final Completion create(Completion completion) {
        return new SetLookupAction(this.holder, this.setId, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Runs on a fresh instance so each call has its own completion.
        return ((SetLookupAction) create((Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coro = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        // Returns null when no row matches setId. The store must be a CardStore or the cast
        // throws.
        return ((CardStore) this.holder.store).database.queries.selectById(this.setId).executeAsOneOrNull();
    }
}
