/*
 * Suspending block, run with a DatabaseManager receiver, that writes one card with all its fields
 * through the repository's createCard. create clones the captured fields into a new instance bound
 * to the receiver, and invoke runs it straight away. The card's date is the current instant taken
 * at run time, not a captured value.
 */
package app.transcription;

import app.cards.DatabaseManager;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.html2.DateFormatter;

import kotlin.coroutines.Continuation;

import kotlinx.datetime.Instant;
import kotlinx.datetime.Clock;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import model.PartOfSpeech;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;

public final class CardSetSaveAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final CardRepository owner;
    /**
     * Goes into the createCard slot that CardSetLoadAction fills with a card set id.
     */
    public final long timestamp;
    public final String name;
    public final List cards;
    public final List tags;
    public final PartOfSpeech stats;
    public final List related;
    public final List sentences;
    public final ArrayList audio;
    /**
     * Nullable, and handed to createCard unchanged.
     */
    public final Double score;
    public final List labels;
    public final List antonyms;

    public CardSetSaveAction(CardRepository owner, long timestamp, String name, List cards, List tags, PartOfSpeech stats, List related, List sentences, ArrayList audio, Double score, List labels, List antonyms, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.timestamp = timestamp;
        this.name = name;
        this.cards = cards;
        this.tags = tags;
        this.stats = stats;
        this.related = related;
        this.sentences = sentences;
        this.audio = audio;
        this.score = score;
        this.labels = labels;
        this.antonyms = antonyms;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        CardSetSaveAction action = new CardSetSaveAction(owner, timestamp, name, cards, tags, stats, related, sentences, audio, score, labels, antonyms, completion);
        action.scope = scope;
        return action;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((CardSetSaveAction) create((DatabaseManager) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DatabaseManager manager = (DatabaseManager) scope;
        CoroutineSingletons coro = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the repository is touched.
        ResultKt.throwOnFailure(result);
        app.cards.CardRepository repo = manager.getNoteDao();
        DateFormatter settings = owner.settings;
        Instant date = Clock.System.INSTANCE.now();
        List antonyms = this.antonyms;
        // Both trailing flags are true here, the reverse of the load path. The call runs inline
        // and its result is returned directly.
        return app.cards.CardRepository.Companion.createCard(repo, timestamp, name, date, cards, tags, stats, related, sentences, audio, score, labels, antonyms, true, true);
    }
}
