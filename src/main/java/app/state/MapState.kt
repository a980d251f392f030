package app.state

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource

/** [state] with its data mapped by [mapData] and its error by [mapError]; the kind of state stays. */
fun <T, R> mapState(state: CacheLoadState<T>, mapError: (Throwable) -> Throwable, mapData: (T) -> R): CacheLoadState<R> = when (state) {
    is CacheLoadedState -> CacheLoadedState(mapData(state.data), state.isCached, state.version)
    is CacheLoadingState -> CacheLoadingState(state.data?.let(mapData), state.progress, state.isCached, state.version)
    is ErrorResource -> ErrorResource(mapError(state.error), state.shared, state.data?.let(mapData), state.isCached, state.version)
    is EmptyResource -> state
}
