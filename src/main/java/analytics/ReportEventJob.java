/*
 * Coroutine body launched by EventReporter.report. When it runs, it scans the reporter's list for
 * the first AnalyticsReporter whose engine is AnalyticsService.AppMetrica. If it finds one, it
 * sends the event through the AppMetrica SDK: an event with a throwable is sent as an error under
 * the event name, and any other event is sent as a named event with its params map. create copies
 * the reporter and the event into a fresh instance for each continuation, and invoke runs that
 * copy's body directly. The body never suspends.
 */
package analytics;

import kotlinx.coroutines.CoroutineScope;

import io.appmetrica.analytics.AppMetrica;

import kotlin.Unit;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

public final class ReportEventJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventReporter reporter;
    public final AnalyticEvent event;

    public ReportEventJob(EventReporter reporter, AnalyticEvent event, Continuation continuation) {
        super(2, continuation);
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportEventJob(this.reporter, this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReportEventJob reportEventJob = (ReportEventJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        reportEventJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Looks for the first configured target that is AppMetrica
        Iterator it = this.reporter.events.iterator();
        while (true) {
            if (!it.hasNext()) {
                // When no reporter matches, obj ends as null and nothing is reported.
                obj = null;
                break;
            }
            obj = it.next();
            // Each element checked must be an AnalyticsReporter, or the cast throws and the
            // launched coroutine fails. Elements after the first match are never examined.
            if (((AnalyticsReporter) obj).getEngine() == AnalyticsService.AppMetrica) {
                break;
            }
        }
        AnalyticsReporter entryContent = (AnalyticsReporter) obj;
        if (entryContent != null) {
            AnalyticEvent analyticEvent = this.event;
            String str = analyticEvent.name;
            Throwable th = analyticEvent.throwable;
            // A throwable takes precedence, so the params map is ignored for error events.
            if (th != null) {
                AppMetrica.reportError(str, th);
            } else {
                AppMetrica.reportEvent(str, (Map) analyticEvent.params);
            }
        }
        return Unit.INSTANCE;
    }
}
