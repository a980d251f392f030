/*
 * Suspends while collecting the repository's content flow, discarding every value, until the flow
 * completes.
 */
package app.dashboard2

import app.dashboard.Dashboard as DashboardRepository
import app.state.getFlowValue
import kotlinx.coroutines.flow.collect

suspend fun DashboardRepository.ObserveContentSuspend() {
  getFlowValue(contentFlow, Unit).collect()
}
