package app.transcription;

import app.sync2.CardStore;

import app.core.AnalyticsReporter;

import app.cards.CardMapper;
import app.cards.DatabaseManager;
import app.cards.EntityFactory;
import app.cards.MappedFlow;

import app.cardset.SuspendStepLambda;

import app.database.QueryDriver;

import app.flow2.CombinedFlow;
import app.flow2.FlowOps;
import app.flow2.SharedState;
import app.flow2.SharingStart;
import app.flow2.StateResult;

import app.space.RowMapperLambda;

import app.resource.EmptyResource;

import app.html2.DateFormatter;

import app.util4.CommonUtils;

import app.collections.DispatcherHolder;

import app.nlp.NlpCore;
import app.nlp.NlpSettings;

import scopes.CacheScope;

import sql.SqlQueries;

import va.SqlCallbackFactory;

import coroutines.CoroutineDispatchers;

import scheduling.BackgroundScheduler;

import handlers.MainHandlerDispatcher;

/**
 * Exposes every card combined with set membership as a state flow that lives in the repository's
 * own scope.
 */
public final class CardRepository {

    public final CardStore database;
    public final DateFormatter settings;
    public final CacheScope stateFlow;
    public final SharedState cardsFlow;

    public CardRepository(CardStore store, DateFormatter preferences, NlpCore core, NlpSettings nlpSettings) {
        this.database = store;
        this.settings = preferences;
        BackgroundScheduler scheduler = CoroutineDispatchers.defaultScheduler;
        MainHandlerDispatcher context = DispatcherHolder.main;
        // The same main dispatcher is passed for both arguments of the scope.
        this.stateFlow = AnalyticsReporter.newScope(context, context);
        DatabaseManager manager = (DatabaseManager) store.database.queries.manager;
        StateResult allCards = CommonUtils.toFlow(manager.database.cardDao.selectAll(new EntityFactory(0)));
        SqlQueries queries = manager.database.cardSetDao;
        CardMapper mapper = new CardMapper(manager, 0);
        // Throws NullPointerException here if the query holder is missing, before the query is
        // built.
        queries.getClass();
        // Lists both tables, so a change to either re-runs the query. The LEFT JOIN keeps relation
        // rows whose card is gone, with all card columns null.
        StateResult allSetIdsWithCards = CommonUtils.toFlow(SqlCallbackFactory.createQuery(-855340910, new String[]{"DBCard", "DBCardSetToCardRelation"}, (QueryDriver) queries.driver, "DBCardSetToCardRelation.sq", "selectAllSetIdsWithCards", "SELECT setId, DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms\nFROM DBCardSetToCardRelation\n    LEFT JOIN DBCard ON DBCardSetToCardRelation.cardId = DBCard.id", new RowMapperLambda(28, mapper, queries)));
        MappedFlow cardsSource = new MappedFlow(allCards, 0);
        MappedFlow setsSource = new MappedFlow(allSetIdsWithCards, 1);
        SuspendStepLambda combiner = new SuspendStepLambda(manager, null, 2);
        // Merges the card list and the set-to-card rows. Until the first combined value arrives,
        // readers see the empty resource.
        this.cardsFlow = FlowOps.stateIn(new CombinedFlow(cardsSource, setsSource, combiner), this.stateFlow, new SharingStart(), new EmptyResource(0, 3));
    }
}
