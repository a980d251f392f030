package app.article2;

import app.core.AnalyticsReporter;

import cache.CacheScope;

import app.cards.DatabaseManager;

import collections.Sets;

import app.di.CastingProvider;

import dispatch.BackgroundDispatcher;
import dispatch.PoolDispatcher;

import app.flow2.MutableCacheState;
import flow.StateFlows;

import app.html2.DateFormatter;

import looper.HandlerDispatcher;

import main.MainDispatcherHolder;

import reader.ArticleRepository;
import reader.ReaderConfig;

import app.resource.CacheErrorState;

import tasks.CoroutineDispatchers;
import tasks.CoroutineScopes;
import tasks.Task;

import java.util.Set;

public final class ReaderViewModel {
    public Task job;
    public final DatabaseManager container;
    public final ArticleRepository repository;
    public final CastingProvider analytics;
    public final DateFormatter settings;
    public final boolean isEnabled;
    public final CacheScope scope;
    public final MutableCacheState state;
    public final MutableCacheState content;
    public final MutableCacheState loading;
    public final Set whitespaceChars;

    public ReaderViewModel(DatabaseManager databaseManager, ArticleRepository articleRepository, ReaderConfig readerConfig, CastingProvider castingProvider, DateFormatter dateFormatter, boolean isEnabled) {
        this.container = databaseManager;
        this.repository = articleRepository;
        this.analytics = castingProvider;
        this.settings = dateFormatter;
        this.isEnabled = isEnabled;
        BackgroundDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        HandlerDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        this.scope = AnalyticsReporter.scopeOf(mainDispatcher, mainDispatcher);
        this.state = StateFlows.create(new CacheErrorState(null, 0.0f, 0, 15));
        this.content = this.state;
        this.loading = StateFlows.create(new CacheErrorState(null, 0.0f, 0, 15));
        PoolDispatcher poolDispatcher = PoolDispatcher.INSTANCE;
        CoroutineScopes.start(this.scope, poolDispatcher, new EntrySerializerSource(this, null), 2);
        CoroutineScopes.start(this.scope, poolDispatcher, new ArticleShortQuery(this, null), 2);
        Character carriageReturn = '\r';
        this.whitespaceChars = Sets.of(new Character[]{carriageReturn, '\n', '\t', '\u000b', carriageReturn, '\u0003', ' '});
    }
}
