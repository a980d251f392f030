package app.flow

import app.resource.CacheLoadState
import app.resource.EmptyResource
import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow of a loading state that holds nothing yet. */
fun <T> createStateFlow(): MutableStateFlow<CacheLoadState<T>> = MutableStateFlow(EmptyResource())
