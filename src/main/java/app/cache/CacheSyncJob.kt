package app.cache

import app.html2.logError
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.space.SpaceDashboard
import app.store.CacheState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Reads the cache file, if there is one, into the flow, unless a fresh dashboard came first. */
class CacheSyncJob(private val state: CacheState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!state.source.exists(state.flowSettings)) return
        val cached = try {
            state.json.decodeFromString(state.serializer, state.source.read(state.flowSettings) { readUtf8() }) as SpaceDashboard
        } catch (e: Exception) {
            // An unreadable file is left to be overwritten by the next sync.
            logError("$e", "CacheSyncJob")
            return
        }
        state.flow.update { if (it is EmptyResource) CacheLoadedState(cached, isCached = true) else it }
    }
}
