/*
 * Function0 callback bound to a Dashboard, with its behavior picked by the type code given at
 * construction. Type 0 returns the current value of the dashboard's state flow. Every other type
 * sends a try-again analytics event, then launches a coroutine in the dashboard's scope that runs
 * ObserveContentSuspend on the dashboard.
 */
package app.dashboard;

import analytics.AnalyticsService;
import analytics.EventReporter;
import app.core.AnalyticsReporter;
import app.dashboard2.ObserveContentSuspendKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.LinkedHashMap;

public final class DashboardAction implements Function0<Object> {
    public final int type;
    public final Dashboard dashboard;

    public DashboardAction(final Dashboard dashboard, final int type) {
        this.type = type;
        this.dashboard = dashboard;
    }

    // Type 0 returns the current state; other types retry loading after an error.
    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return dashboard.state.getValue();
            default: {
                final EventReporter reporter = dashboard.reporter;
                final LinkedHashMap map = new LinkedHashMap<>();
                AnalyticsService appMetrica = AnalyticsService.AppMetrica;
                // The event carries an empty attribute map and is sent before any reload starts.
                AnalyticsReporter.sendEvent("Dashboard.onDashboardTryAgainClicked", map, null, reporter);
                // launch returns at once, so invoke returns Unit while loading goes on in
                // dashboard.scope.
                BuildersKt.launch(dashboard.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ObserveContentSuspendKt.ObserveContentSuspend(dashboard, continuation));
                return Unit.INSTANCE;
            }
        }
    }
}
