package app.article2;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineScope;

import app.cards.DatabaseManager;

import kotlin.collections.SetsKt;

import app.di.CastingProvider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.html2.DateFormatter;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.SupervisorKt;

import nlp.NlpPipeline;


import app.resource.CacheLoadingState;
import app.resource.CacheLoadState;

import tasks.Task;

import java.util.Map;
import java.util.Set;

public final class ReaderViewModel {
    public Task job;
    public final DatabaseManager container;
    public final ArticleTextExtractor repository;
    public final CastingProvider analytics;
    public final DateFormatter settings;
    public final boolean isEnabled;
    public final CoroutineScope scope;
    /** The sentence index of each article by id (SentenceIndexSyncer), loading until set. */
    public final MutableStateFlow<CacheLoadState<Map<Long, Integer>>> state;
    public final MutableStateFlow content;
    /** The reading positions (the first sentence shown) by article id, loading until read (StateUpdater). */
    public final MutableStateFlow<CacheLoadState<Map<String, Integer>>> loading;
    public final Set whitespaceChars;
    /** The sentence step of the import. */
    public final NlpPipeline pipeline;
    /** The articles list, as ArticleShortQuery keeps it. */
    public final MutableStateFlow<ReaderCache> cache = StateFlowKt.MutableStateFlow(new ReaderCache(null));

    public ReaderViewModel(DatabaseManager databaseManager, ArticleTextExtractor articleRepository, NlpPipeline readerConfig, CastingProvider castingProvider, DateFormatter dateFormatter, boolean isEnabled) {
        this.container = databaseManager;
        this.repository = articleRepository;
        this.analytics = castingProvider;
        this.settings = dateFormatter;
        this.isEnabled = isEnabled;
        this.pipeline = readerConfig;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(SupervisorKt.SupervisorJob(null)));
        this.state = StateFlowKt.MutableStateFlow(new CacheLoadingState(null));
        this.content = this.state;
        this.loading = StateFlowKt.MutableStateFlow(new CacheLoadingState(null));
        CoroutineDispatcher poolDispatcher = Dispatchers.getIO();
        ReaderJobs.launchPositions(this, poolDispatcher);
        ReaderJobs.launchShortQuery(this, poolDispatcher);
        Character carriageReturn = '\r';
        this.whitespaceChars = SetsKt.setOf(new Character[]{carriageReturn, '\n', '\t', '\u000b', '\f', '\u0003', ' '});
    }
}
