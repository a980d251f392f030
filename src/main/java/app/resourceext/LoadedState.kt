package app.resourceext

import app.resource.CacheLoadState
import app.resource.CacheLoadedState

/** The state when it is loaded, else null. */
fun <T> CacheLoadState<T>.loadedOrNull(): CacheLoadedState<T>? = this as? CacheLoadedState<T>
