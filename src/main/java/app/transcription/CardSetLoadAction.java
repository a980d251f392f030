/*
 * Suspending block, run with a DatabaseManager as receiver, that creates a card in a given card
 * set from the supplied lists. create copies every captured value into a fresh instance bound to
 * the receiver, and invoke runs that instance at once. invokeSuspend gets the card repository from
 * the manager and calls createCard with the set id, an empty name and the current instant. It
 * fills some slots with empty lists and one with null, passes false for both final flags, and
 * returns createCard's result.
 */
package app.transcription;

import app.cards.CardRepository;
import app.cards.DatabaseManager;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import app.holder.CardSetStateHolder;

import kotlinx.datetime.Clock;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.model.CardSet;
import model.PartOfSpeech;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;

public final class CardSetLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receiver passed to create, read back as a DatabaseManager in invokeSuspend, so create must
     * run first.
     */
    public Object scope;
    public final CardSet repository;
    public final CardSetStateHolder database;
    public final ArrayList cards;
    public final PartOfSpeech stats;
    public final List tags;
    public final ArrayList labels;
    public final ArrayList antonyms;

    public CardSetLoadAction(CardSet repository, CardSetStateHolder database, ArrayList cards, PartOfSpeech stats, List tags, ArrayList labels, ArrayList antonyms, Continuation completion) {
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
    public final Continuation create(Object value, Continuation completion) {
        ArrayList labels = this.labels;
        ArrayList antonyms = this.antonyms;
        CardSetLoadAction action = new CardSetLoadAction(this.repository, this.database, this.cards, this.stats, this.tags, labels, antonyms, completion);
        action.scope = value;
        return action;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((CardSetLoadAction) create((DatabaseManager) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DatabaseManager manager = (DatabaseManager) scope;
        CoroutineSingletons coro = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure the block was resumed with is rethrown before any database work.
        ResultKt.throwOnFailure(result);
        CardRepository repo = manager.getNoteDao();
        long cardSetId = repository.getId();
        Object date = database.getState().getValue();
        // Runs inline with no suspension point. Both trailing flags are false here, while
        // CardSetSaveAction passes true.
        return CardRepository.Companion.createCard(repo, cardSetId, "", Clock.System.INSTANCE.now(), cards, CollectionsKt.emptyList(), stats, tags, labels, antonyms, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, false);
    }
}
