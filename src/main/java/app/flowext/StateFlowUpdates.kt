package app.flowext

import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Publishes [transform] of the data held (or of [fallback] when none is held) as loaded. */
fun <T : Any> MutableStateFlow<CacheLoadState<T>>.updateLoaded(fallback: T?, transform: (T) -> T) {
    update { state -> CacheLoadedState(transform(state.data ?: fallback ?: error("No data to update"))) }
}
