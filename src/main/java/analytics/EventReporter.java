package analytics;

import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineScopes;

import java.util.List;

import app.cache.CacheScope;

import app.dispatch.Dispatcher;
import app.dispatch.EmptyContext;

import app.compose.helpers.ComposeUtils;

/**
 * Sends analytic events without waiting on them. The events list holds the configured targets and
 * is searched again on every report.
 */
public final class EventReporter {
    public final List events;
    public final CacheScope scope;

    public EventReporter(List events) {
        this.events = events;
        Dispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        EmptyContext emptyContext = EmptyContext.instance;
        this.scope = CoroutineScopes.scopeOf(ComposeUtils.plusContext(emptyContext, CoroutineScopes.defaultContext()));
    }

    public final void report(AnalyticEvent event) {
        ReportEventJob block = new ReportEventJob(this, event, null);
        // Every call launches its own job, so report returns before the event is sent.
        CoroutineScopes.launch(this.scope, null, block, 3);
    }
}
