/*
 * Suspending action with the same body as RefreshLambda: refreshIfStale on the sync service, scope
 * unused.
 */
package app.dashboard2

import app.dashboard.Dashboard as DashboardViewModel
import kotlinx.coroutines.CoroutineScope

class ReloadLambda(private val source: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.syncService.refreshIfStale()
    }
}
