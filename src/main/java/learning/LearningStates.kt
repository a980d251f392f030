package learning

import app.resource.CacheLoadState

/** The data of a loaded state, else null. */
internal fun <T> CacheLoadState<T>.result(): T? = data
