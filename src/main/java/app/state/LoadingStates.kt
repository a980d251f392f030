package app.state

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource

/** Loading again for attempt [fetchAttempts], keeping the data loaded so far. */
fun <T> CacheLoadState<T>.toLoadingState(fetchAttempts: Int): CacheLoadState<T> =
    CacheLoadingState(data, 0f, isCached, fetchAttempts)

// The copy functions in the form their callers call them (extensions with default arguments);
// ResourceStates.kt holds the forms they were decompiled in. A parameter left out takes the
// resource's own value (progress: 0).

fun <T> CacheLoadState<T>.copyError(
    error: Throwable,
    shared: Boolean,
    data: T? = dataOrNull(),
    isCached: Boolean = this.isCached,
    version: Int = this.version,
): ErrorResource<T> = ErrorResource(error, shared, data, isCached, version)

fun <T> CacheLoadState<T>.copyLoaded(
    data: T,
    isCached: Boolean = this.isCached,
    version: Int = this.version,
): CacheLoadedState<T> = CacheLoadedState(data, isCached, version)

fun <T> CacheLoadState<T>.copyLoading(
    data: T? = dataOrNull(),
    progress: Float = 0.0f,
    isCached: Boolean = this.isCached,
    version: Int = this.version,
): CacheLoadingState<T> = CacheLoadingState(data, progress, isCached, version)

fun CacheLoadState<*>.copyEmpty(
    isCached: Boolean = this.isCached,
    version: Int = this.version,
): EmptyResource = EmptyResource(isCached, version)

/** Loaded with [data], or empty when the load gave nothing. */
fun CacheLoadState<Any?>.copyValue(data: Any?): CacheLoadState<Any?> =
    if (data == null) copyEmpty() else copyLoaded(data)

fun <T, R> CacheLoadState<T>.transformState(
    isCached: Boolean = this.isCached,
    mapError: ((Throwable) -> Throwable?)? = null,
    version: Int = this.version,
    transform: (T) -> R,
): CacheLoadState<R> {
    return when (this) {
        is CacheLoadedState -> {
            // A null mapped value is rejected only for a loaded resource. The other states accept
            // null data.
            val mapped = transform(data)
                ?: throw RuntimeException("map: nil data for Loaded resource isn't supported")
            CacheLoadedState(mapped, isCached, version)
        }

        is CacheLoadingState -> CacheLoadingState(data?.let(transform), progress, isCached, version)

        is ErrorResource -> {
            // A missing mapper or a null result keeps the original error.
            val mappedError = mapError?.invoke(error) ?: error
            ErrorResource(mappedError, shared, data?.let(transform), isCached, version)
        }

        is EmptyResource -> EmptyResource(isCached, version)
    }
}
