/*
 * Sends analytic events asynchronously: report wraps each event in a ReportEventJob and launches
 * it in a private scope on the default dispatcher, then returns at once. Because the scope carries
 * a SupervisorJob, one failed report does not cancel the others. The list of reporters is stored
 * as given, and each job reads it only when the job runs.
 */
package analytics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.SupervisorKt;

public final class EventReporter {
    public final List events;
    public final CoroutineScope scope;

    public EventReporter(List events) {
        this.events = events;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(emptyContext.plus(SupervisorKt.SupervisorJob(null))));
    }

    public final void report(AnalyticEvent event) {
        ReportEventJob block = new ReportEventJob(this, event, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
