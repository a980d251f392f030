/*
 * Function0 callback that records a selection change on the dashboard. It sends an analytics
 * event, then writes index into one field of the DashboardState held in dashboard.state, and the
 * type code picks which field. The write is a compare-and-set retry loop, so a change made by
 * another writer between the read and the swap is kept. The loop rebuilds the copy from the fresh
 * value until the swap succeeds.
 */
package app.dashboard;

import analytics.AnalyticsService;
import analytics.EventReporter;
import app.core.AnalyticsReporter;
import app.dashboard2.DashboardState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.LinkedHashMap;

public final class DashboardCardUpdater implements Function0<Object> {
    public final int type;
    public final Dashboard dashboard;
    /**
     * Value stored into the chosen selection field; nothing here checks its range.
     */
    public final int index;

    public DashboardCardUpdater(final Dashboard dashboard, final int index, final int type) {
        this.type = type;
        this.dashboard = dashboard;
        this.index = index;
    }

    // Type 0 changes the card set tag, other types the headline category.
    @Override
    public final Object invoke() {
        final Unit INSTANCE = Unit.INSTANCE;
        switch (type) {
            case 0: {
                final EventReporter reporter = dashboard.reporter;
                final LinkedHashMap map = new LinkedHashMap<>();
                AnalyticsService appMetrica = AnalyticsService.AppMetrica;
                // The event has an empty attribute map and goes out before the state changes.
                AnalyticsReporter.sendEvent("Dashboard.onCardSetTagChanged", map, null, reporter);
                final MutableStateFlow state = dashboard.state;
                Object current;
                Object value;
                // If another writer swaps the state after getValue, compareAndSet fails and the
                // loop reads again. For example, with index 5, a retry after a concurrent block
                // expansion copies the new expanded flag and still sets the tag to 5.
                do {
                    current = state.getValue();
                    // Only the card set tag becomes index; the other fields keep their values.
                    value = ((DashboardState) current).copy(((DashboardState) current).getSelectedCategoryIndex(), this.index, ((DashboardState) current).isHeadlineBlockExpanded(), ((DashboardState) current).isCardSetBlockExpanded());
                } while (!state.compareAndSet(current, value));
                return INSTANCE;
            }
            default: {
                final EventReporter reporter = dashboard.reporter;
                final LinkedHashMap map = new LinkedHashMap<>();
                AnalyticsService appMetrica = AnalyticsService.AppMetrica;
                // Sent before the state update, with an empty attribute map, as in the tag case.
                AnalyticsReporter.sendEvent("Dashboard.onHeadlineCategoryChanged", map, null, reporter);
                final MutableStateFlow state = dashboard.state;
                Object current;
                Object value;
                // Same retry loop as the tag case; only the first copy argument takes index here.
                do {
                    current = state.getValue();
                    // Only the headline category becomes index; the other fields keep their values.
                    value = ((DashboardState) current).copy(this.index, ((DashboardState) current).getSelectedCardSetTagIndex(), ((DashboardState) current).isHeadlineBlockExpanded(), ((DashboardState) current).isCardSetBlockExpanded());
                } while (!state.compareAndSet(current, value));
                return INSTANCE;
            }
        }
    }
}
