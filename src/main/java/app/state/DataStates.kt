package app.state

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The state with [data] in place of its own (an empty state becomes loaded). */
fun CacheLoadState<*>.transformState(data: List<*>): CacheLoadState<Any?> = when (this) {
    is CacheLoadingState -> CacheLoadingState(data, progress, isCached, version)
    is ErrorResource -> ErrorResource(error, shared, data, isCached, version)
    else -> CacheLoadedState(data, isCached, version)
}

fun wrapState(state: CacheLoadState<*>): CacheLoadState<Any?> = state

/** Loading (with [initial]) until [load] ends: loaded with its result, empty for none, or failed. */
fun createMutableState(initial: Any?, load: suspend () -> Any?): Flow<CacheLoadState<Any?>> = flow {
    emit(CacheLoadingState(initial))
    val result = try {
        load()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(ErrorResource(e, true))
        return@flow
    }
    emit(if (result == null) EmptyResource() else CacheLoadedState(result))
}
