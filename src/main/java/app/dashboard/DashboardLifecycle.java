/*
 * Lifecycle callbacks that launch dashboard work in dashboard.scope, picked by the type code. Type
 * 0 launches RefreshLambda on every onResume and does nothing on stop. Any other type launches
 * ReloadLambda on every onStop and does nothing on resume. The other four callbacks are empty, and
 * the lifecycle passed to the constructor is not stored.
 */
package app.dashboard;

import app.dashboard2.RefreshLambda;
import app.dashboard2.ReloadLambda;
import com.arkivanov.essenty.lifecycle.Lifecycle;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DashboardLifecycle implements Lifecycle.Callbacks {
    public final int type;
    public final Dashboard dashboard;

    public DashboardLifecycle(final Lifecycle lifecycle, final Dashboard dashboard, final int type) {
        this.type = type;
        this.dashboard = dashboard;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
        switch (type) {
            case 0:
                // Runs on each resume, not only the first, so a refresh starts every time the
                // screen returns.
                BuildersKt.launch(dashboard.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshLambda(dashboard));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
        switch (type) {
            case 0:
                break;
            default:
                // The launch does not wait; the reload runs in the dashboard scope after onStop
                // returns.
                BuildersKt.launch(dashboard.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadLambda(dashboard));
                break;
        }
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
    }
}
