package app.ticker

import app.resource.CacheLoadState
import app.resource.LoadedPlaceholder
import kotlinx.coroutines.flow.MutableStateFlow

object CacheIntervalTicker {
    /** A resource state holder that starts empty ([LoadedPlaceholder] of the same arguments). */
    fun range(version: Int, mask: Int): MutableStateFlow<CacheLoadState<Any?>> = MutableStateFlow(LoadedPlaceholder(version, mask))
}
