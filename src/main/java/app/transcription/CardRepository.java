/*
 * Builds one shared stream of cards grouped by card set when constructed. Two database queries,
 * all cards and every set-to-card relation row joined with its card, become list flows mapped on
 * the IO dispatcher. cardsBySet combines these flows, and stateIn keeps the result hot in
 * cardsFlow. The database manager and the date formatter are kept as fields.
 */
package app.transcription;

import app.cash.sqldelight.QueryKt;

import app.cash.sqldelight.coroutines.FlowQuery;

import app.cards.CardMapper;
import app.cards.DatabaseManager;



import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.SharingStarted;

import app.resource.EmptyResource;

import app.html2.DateFormatter;

import kotlinx.coroutines.flow.StateFlow;




import app.database.CardQueries;





public final class CardRepository {

    public final DatabaseManager database;
    public final DateFormatter settings;
    /**
     * Scope in which the stateIn collection of cardsFlow runs.
     */
    public final CoroutineScope stateFlow;
    /**
     * Holds an EmptyResource at first, then each combined value as the queries emit.
     */
    public final StateFlow cardsFlow;

    public CardRepository(DatabaseManager store, DateFormatter preferences) {
        this.database = store;
        this.settings = preferences;
        // The scope runs on the default dispatcher: the build has no main dispatcher.
        this.stateFlow = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        DatabaseManager manager = store;
        Flow allCards = FlowQuery.toFlow(manager.getCardDao().getAllCards());
        CardQueries queries = manager.getDatabase().getCardQueries();
        CardMapper mapper = new CardMapper(manager, 0);
        queries.getClass();
        // Listing both tables makes the query flow emit again when either table changes. The LEFT
        // JOIN keeps relation rows with no matching card, so SetCardRowMapper can receive null
        // card columns.
        Flow allSetIdsWithCards = FlowQuery.toFlow(QueryKt.Query(-855340910, new String[]{"DBCard", "DBCardSetToCardRelation"}, queries.getDriver(), "DBCardSetToCardRelation.sq", "selectAllSetIdsWithCards", "SELECT setId, DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms\nFROM DBCardSetToCardRelation\n    LEFT JOIN DBCard ON DBCardSetToCardRelation.cardId = DBCard.id", new SetCardRowMapper(mapper, queries)));
        Flow cardsSource = FlowQuery.mapToList(allCards, Dispatchers.getIO());
        Flow setsSource = FlowQuery.mapToList(allSetIdsWithCards, Dispatchers.getIO());
        // Eager sharing starts collecting at once, before any subscriber, so database reads begin
        // during construction.
        this.cardsFlow = FlowKt.stateIn(CardSetFlowsKt.cardsBySet(manager, cardsSource, setsSource), this.stateFlow, SharingStarted.Companion.getEagerly(), new EmptyResource());
    }
}
