package app.flow2

import app.resource.CacheLoadState
import app.resource.EmptyResource
import kotlinx.coroutines.flow.MutableStateFlow

/** Makes a screen's loading-state flows, empty at first. */
object CacheFlowFactory {
    @Suppress("UNCHECKED_CAST")
    fun <T : CacheLoadState<*>> create(): MutableStateFlow<T> = MutableStateFlow(EmptyResource() as T)
}
