package app.dashboard;

import analytics.AnalyticsService;
import analytics.EventReporter;
import app.core.AnalyticsReporter;
import app.dashboard2.ObserveContentSuspend;
import coroutines.CoroutineScopes;
import functions.Provider;
import lang.UnitValue;

import java.util.LinkedHashMap;

public final class DashboardAction implements Provider {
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
                // Returns the current state without reporting or launching anything.
                return dashboard.state.getValue();
            default: {
                final EventReporter reporter = dashboard.reporter;
                final LinkedHashMap map = new LinkedHashMap<>();
                AnalyticsService appMetrica = AnalyticsService.AppMetrica;
                // The event is reported before the reload starts. Its parameter map is always
                // empty.
                AnalyticsReporter.sendEvent("Dashboard.onDashboardTryAgainClicked", map, null, reporter);
                // Each click starts another load in the dashboard scope; nothing here cancels an
                // earlier one.
                CoroutineScopes.launch$default(dashboard.scope, null, new ObserveContentSuspend(dashboard, null), 3);
                return UnitValue.INSTANCE;
            }
        }
    }
}
