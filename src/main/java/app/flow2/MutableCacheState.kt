package app.flow2

import app.resource.CacheLoadState
import app.resource.EmptyResource
import kotlinx.coroutines.flow.MutableStateFlow

/** A loading state that starts empty. */
fun <T> MutableCacheState(): MutableStateFlow<CacheLoadState<T>> = MutableStateFlow(EmptyResource())
