package app.dashboard;

import app.dashboard2.RefreshLambda;
import app.dashboard2.ReloadLambda;
import coroutines.CoroutineScopes;
import lifecycle.Lifecycle;
import lifecycle.LifecycleObserver;

/**
 * Type 0 refreshes on resume and other types reload on stop. Every other callback does nothing.
 */
public final class DashboardLifecycle implements LifecycleObserver {
    public final int type;
    public final Dashboard dashboard;

    /**
     * The lifecycle argument is not stored.
     */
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
                // Every resume launches a new refresh coroutine in the dashboard scope.
                CoroutineScopes.launch$default(dashboard.scope, null, new RefreshLambda(dashboard, null), 3);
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
                // Every stop launches a new reload coroutine in the dashboard scope.
                CoroutineScopes.launch$default(dashboard.scope, null, new ReloadLambda(dashboard, null), 3);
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
