package analytics;

import app.coroutines.WorkScope;

import io.appmetrica.analytics.AppMetrica;

import app.lang.UnitValue;

import java.util.Iterator;
import java.util.Map;

import app.coroutine2.SuspendingStage;

import app.continuation.ResumeHandle;

import app.intrinsics.SuspendMarkers;

import app.result.Results;

import app.functions.TwoArgSuspendFunction;

/**
 * Coroutine body started by EventReporter.report. It sends one event to AppMetrica, but only when
 * some configured target is AppMetrica.
 */
public final class ReportEventJob extends SuspendingStage implements TwoArgSuspendFunction {
    public final EventReporter reporter;
    public final AnalyticEvent event;

    public ReportEventJob(EventReporter reporter, AnalyticEvent event, ResumeHandle continuation) {
        super(2, continuation);
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new ReportEventJob(this.reporter, this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away and returns unit. The body never returns the suspended
        // marker.
        ReportEventJob reportEventJob = (ReportEventJob) create((WorkScope) obj, (ResumeHandle) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        reportEventJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        // Looks for the first configured target that is AppMetrica
        Iterator it = this.reporter.events.iterator();
        while (true) {
            if (!it.hasNext()) {
                // When no entry matches, or the list is empty, obj ends as null, so nothing is
                // reported.
                obj = null;
                break;
            }
            obj = it.next();
            if (((EntryContent) ((PagesSerializerHolderSource) obj)).target == ReportTarget.AppMetrica) {
                break;
            }
        }
        PagesSerializerHolderSource entryContent = (PagesSerializerHolderSource) obj;
        if (entryContent != null) {
            AnalyticEvent analyticEvent = this.event;
            String str = analyticEvent.name;
            Throwable th = analyticEvent.throwable;
            // An event with a throwable goes out as an error, and its params are not sent.
            // Otherwise it goes out as a plain event with params.
            if (th != null) {
                AppMetrica.reportError(str, th);
            } else {
                AppMetrica.reportEvent(str, (Map) analyticEvent.params);
            }
        }
        return UnitValue.INSTANCE;
    }
}
