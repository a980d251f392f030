package app.resource

import app.state.copyLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class ResourceStore<T : Any, K : Any>(
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    /**
     * When true and the current state is cached, a new load first reads
     * [loadOrNull].
     */
    val keepAlive: Boolean = true,
) {
    abstract suspend fun load(sourceVal: K): T?

    /**
     * Cached data for [sourceVal], if any; null by default.
     */
    open suspend fun loadOrNull(sourceVal: K): T? = null
    var loadJob: Job? = null
    val isOpen: Boolean = true
    val state: MutableStateFlow<CacheLoadState<Any?>> =
        MutableStateFlow<CacheLoadState<Any?>>(
            EmptyResource(),
        )

    fun update(sourceVal: K, initialValue: CacheLoadState<Any?>): Flow<CacheLoadState<Any?>> {
        // Cancels the previous load so an older fetch cannot keep writing into state after a new
        // update.
        loadJob?.cancel()
        val rawInitial = initialValue
        // This is read before the state is replaced with Loading below.
        val deferLoad = keepAlive && state.value.isCached
        state.update {
            rawInitial.copyLoading()
        }
        loadJob =
            scope.launch { ResourceStateLoader(deferLoad, this@ResourceStore, sourceVal)() }
        // The returned flow passes on only states whose updateLogs equal this value, read after
        // the Loading update.
        val version = state.value.version
        // Follows the state for this update's version.
        return flow {
            // StateFlow collection never completes, so this flow runs until its collector is
            // cancelled.
            state.collect { if (it.version == version) emit(it) }
        }
    }
}
