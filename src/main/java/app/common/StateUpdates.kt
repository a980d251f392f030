package app.common

import app.resource.CacheLoadState
import app.state.withData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Puts [transform] of [data] in place of the state's data, keeping the state's kind (StateReset). */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<CacheLoadState<T>>.updateState(data: T, transform: (T) -> T) =
    update { withData(transform(data), it) as CacheLoadState<T> }
