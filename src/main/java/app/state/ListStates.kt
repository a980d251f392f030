package app.state

import app.resource.CacheLoadState

/** The items a list resource holds, whatever its state, or null when it holds none yet. */
val <T> CacheLoadState<List<T>>.items: List<T>? get() = data

/** True when the resource holds at least one item. */
val CacheLoadState<List<*>>.hasItems: Boolean get() = !data.isNullOrEmpty()
