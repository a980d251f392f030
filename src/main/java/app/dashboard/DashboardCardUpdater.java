package app.dashboard;

import analytics.AnalyticsService;
import analytics.EventReporter;
import app.core.AnalyticsReporter;
import app.dashboard2.DashboardState;
import app.flow2.MutableCacheState;
import functions.Provider;
import lang.UnitValue;

import java.util.LinkedHashMap;

public final class DashboardCardUpdater implements Provider {
    public final int type;
    public final Dashboard dashboard;
    public final int index;

    public DashboardCardUpdater(final Dashboard dashboard, final int index, final int type) {
        this.type = type;
        this.dashboard = dashboard;
        this.index = index;
    }

    // Type 0 changes the card set tag, other types the headline category.
    @Override
    public final Object invoke() {
        final UnitValue INSTANCE = UnitValue.INSTANCE;
        switch (type) {
            case 0: {
                final EventReporter reporter = dashboard.reporter;
                final LinkedHashMap map = new LinkedHashMap<>();
                AnalyticsService appMetrica = AnalyticsService.AppMetrica;
                AnalyticsReporter.sendEvent("Dashboard.onCardSetTagChanged", map, null, reporter);
                final MutableCacheState state = dashboard.state;
                Object current;
                Object value;
                // The loop retries when another writer changes the state between the read and
                // compareAndSet, so no update is lost. The copy may therefore run more than once.
                do {
                    current = state.getValue();
                    // Mask 7 sets bits 0 to 2, so the first three fields keep their current values
                    // and only the fourth becomes index.
                    value = DashboardState.copy$default((DashboardState) current, 0, false, false, this.index, 7);
                } while (!state.compareAndSet(current, value));
                return INSTANCE;
            }
            default: {
                final EventReporter reporter = dashboard.reporter;
                final LinkedHashMap map = new LinkedHashMap<>();
                AnalyticsService appMetrica = AnalyticsService.AppMetrica;
                AnalyticsReporter.sendEvent("Dashboard.onHeadlineCategoryChanged", map, null, reporter);
                final MutableCacheState state = dashboard.state;
                Object current;
                Object value;
                do {
                    current = state.getValue();
                    // Mask 14 sets bits 1 to 3, so only the first field becomes index and the
                    // other three keep their current values.
                    value = DashboardState.copy$default((DashboardState) current, this.index, false, false, 0, 14);
                } while (!state.compareAndSet(current, value));
                return INSTANCE;
            }
        }
    }
}
