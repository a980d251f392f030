package app.space

import app.dashboard.model.DashboardContent
import kotlinx.serialization.Serializable

/** The Space backend's dashboard answer, as the app keeps it in its disk cache (CacheSyncService and CacheEntryIdMapper name it CacheSnapshot). */
@Serializable
data class SpaceDashboard(val content: DashboardContent)
