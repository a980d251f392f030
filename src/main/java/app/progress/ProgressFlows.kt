package app.progress

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformWhile

/** The states of load [version]: ends after the first one that is no longer loading. */
fun <T> StateFlow<CacheLoadState<T>>.asProgressFlow(version: Int): Flow<CacheLoadState<T>> =
    filter { it.version == version }.transformWhile { emit(it); it is CacheLoadingState }
