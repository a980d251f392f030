package app.sync

import app.cache.CacheSyncJob
import app.cache.CacheWriteJob
import app.fetch.stream
import app.flow.createStateFlow
import app.html2.DateFormatter
import app.html2.unwrap as getOrThrow
import app.resource.CacheLoadedState
import app.resource.CacheLoadingState
import app.resource.ResourceStore
import app.schedule.CacheWriter
import app.space.CacheRepository
import app.space.SpaceDashboard
import app.store.CacheState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import okio.FileSystem
import okio.Path

@OptIn(ExperimentalTime::class)
class CacheSyncService(
    val repository: CacheRepository,
    val clock: DateFormatter,
    flowSettings: Path,
    flowSource: FileSystem,
) : ResourceStore<SpaceDashboard, Unit>() {
    val cache: CacheState

    init {
        val snapshotType = typeOf<SpaceDashboard>()
        val state = CacheState(0)
        state.flowSettings = flowSettings
        state.source = flowSource
        state.writer = CacheWriter(Dispatchers.IO)
        // SupervisorJob keeps one failing child from cancelling the scope and the sync job with
        // it.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        state.scope = scope
        state.flow = createStateFlow()
        // ignoreUnknownKeys lets decoding skip fields that SpaceDashboard does not declare.
        val json = Json { ignoreUnknownKeys = true }
        state.json = json
        state.serializer = json.serializersModule.serializer(snapshotType)
        // The job gets state directly, since this.cache is only assigned on the next line.
        scope.launch(block = CacheSyncJob(state))
        this.cache = state
    }

    override suspend fun load(key: Unit) = runSync()

    override suspend fun loadOrNull(key: Unit) = fetchState()

    var lastSyncInstant: Instant? = null

    suspend fun runSync(): SpaceDashboard {
        // Fetched on Dispatchers.IO by the repository.
        val snapshot = repository.fetchSnapshot().getOrThrow()

        // A failed fetch throws above, so the flow and lastSyncInstant keep their old values.
        cache.flow.update { CacheLoadedState(snapshot) }
        // Persists the new state after a delay of one second.
        cache.writer.schedule("put", 1000L, null, CacheWriteJob(cache))
        lastSyncInstant = clock.now()

        return snapshot
    }

    suspend fun fetchState() = cache.flow.first().state()

    // Reloads once the last sync is at least 15 minutes old, unless a load is in progress.
    suspend fun refreshIfStale() {
        val instant = lastSyncInstant
        // Before the first successful sync nothing is reloaded.
        if (instant != null) {
            // Whole minutes truncate, so 14 minutes 59 seconds counts as 14 and does not reload.
            if ((clock.now() - instant).inWholeMinutes >= 15L) {
                val value = state.value
                if (value !is CacheLoadingState) {
                    stream(Unit).first()
                }
            }
        }
    }
}
