package app.transcription;

import app.cards.CardQueries;
import app.cards.DatabaseManager;

import app.coroutine2.SuspendingStage;

import async.Completion;

import cache.CacheState;

import clock.SystemClock2;

import common.UnitValue;

import functions.TwoArgSuspendFunction;

import model.CardSet;
import model.PartOfSpeech;

import results.ResultChecks;

import suspension.SuspendMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-argument suspending step. The receiver must be a DatabaseManager or the cast in invoke
 * throws ClassCastException.
 */
public final class CardSetLoadAction extends SuspendingStage implements TwoArgSuspendFunction {

    public Object scope;
    public final CardSet repository;
    public final CacheState database;
    public final ArrayList cards;
    public final PartOfSpeech stats;
    public final List tags;
    public final ArrayList labels;
    public final ArrayList antonyms;

    public CardSetLoadAction(CardSet repository, CacheState database, ArrayList cards, PartOfSpeech stats, List tags, ArrayList labels, ArrayList antonyms, Completion completion) {
        super(2, completion);
        this.repository = repository;
        this.database = database;
        this.cards = cards;
        this.stats = stats;
        this.tags = tags;
        this.labels = labels;
        this.antonyms = antonyms;
    }

    @Override
    public final Completion create(Object value, Completion completion) {
        ArrayList labels = this.labels;
        ArrayList antonyms = this.antonyms;
        // Each run gets a fresh instance: the captured values are shared between runs, but scope
        // belongs to that run alone.
        CardSetLoadAction action = new CardSetLoadAction(this.repository, this.database, this.cards, this.stats, this.tags, labels, antonyms, completion);
        action.scope = value;
        return action;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((CardSetLoadAction) create((DatabaseManager) receiver, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DatabaseManager manager = (DatabaseManager) scope;
        SuspendMarker coro = SuspendMarker.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in result before any database work starts.
        ResultChecks.throwOnFailure(result);
        CardQueries repo = manager.noteDao;
        long cardSetId = repository.id;
        Object date = database.value;
        // Writes under the card set's id with an empty name. The timestamp is taken when the step
        // runs, not when it was created.
        return CardQueries.createCard(repo, cardSetId, "", SystemClock2.INSTANCE.now(), cards, null, stats, tags, labels, antonyms, null, null, null, 522344);
    }
}
