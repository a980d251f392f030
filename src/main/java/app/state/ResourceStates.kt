package app.state

import analytics.EventReporter
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import screen.ScreenKeyOwner
import app.resource.CacheErrorState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.resource.ResourceStore
import kotlinx.coroutines.flow.Flow

// The loading-state functions of ResourceStateKt.kt, moved here out of its library copies.
// A parameter left out takes the resource's own value (progress: 0).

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
): CacheErrorState<T> = CacheErrorState(data, progress, isCached, version)

fun CacheLoadState<*>.copyEmpty(
    isCached: Boolean = this.isCached,
    version: Int = this.version,
): EmptyResource = EmptyResource(isCached, version)

/** Loaded with [data], or empty when the load gave nothing. */
fun CacheLoadState<Any?>.copyValue(data: Any?): CacheLoadState<Any?> =
    if (data == null) copyEmpty() else copyLoaded(data)

fun <T> CacheLoadState<T>.nextRetryState(): CacheLoadState<T> {
    // Every branch keeps data and the cached flag and raises the version by one, e.g. 3 becomes 4.
    return when (this) {
        is CacheLoadedState -> copyLoaded(data, version = version + 1)
        is CacheErrorState -> copyLoading(progress = progress, version = version + 1)
        is ErrorResource -> copyError(error, shared, version = version + 1)
        is EmptyResource -> copyEmpty(version = version + 1)
    }
}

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

        is CacheErrorState -> CacheErrorState(data?.let(transform), progress, isCached, version)

        is ErrorResource -> {
            // A missing mapper or a null result keeps the original error.
            val mappedError = mapError?.invoke(error) ?: error
            ErrorResource(mappedError, shared, data?.let(transform), isCached, version)
        }

        is EmptyResource -> EmptyResource(isCached, version)
    }
}

fun getProgress(resource: CacheLoadState<*>): Float {
    // Loaded always reports 1.0, and states without progress report 0.0.
    return when (resource) {
        is CacheLoadedState -> 1.0f
        is CacheErrorState -> resource.progress
        else -> 0.0f
    }
}

fun <T> CacheLoadState<T>.copyIdle(saved: Boolean): CacheLoadState<T> {
    // Every branch keeps data and version and replaces the cached flag with saved.
    return when (this) {
        is CacheLoadedState -> copyLoaded(data, saved)
        is CacheErrorState -> copyLoading(progress = progress, isCached = saved)
        is ErrorResource -> copyError(error, shared, isCached = saved)
        is EmptyResource -> copyEmpty(saved)
    }
}

fun <T> CacheLoadState<T>.updateState(updater: (T?) -> T?): CacheLoadState<T> {
    // Only data changes, while the cached flag and version come from the resource. Empty skips the
    // updater entirely.
    return when (this) {
        is CacheLoadedState -> {
            val data1 = updater.invoke(data)
                ?: throw RuntimeException("updateData: nil data for Loaded resource isn't supported")
            copyLoaded(data1)
        }

        is CacheErrorState -> copyLoading(updater.invoke(data), progress)
        is ErrorResource -> copyError(error, shared, updater.invoke(data))
        is EmptyResource -> copyEmpty()
    }
}

fun <T> CacheLoadState<T>.withData(data: T): CacheLoadState<T> {
    // Version and cached flag are kept, and only data is replaced.
    return when (this) {
        is CacheErrorState -> copyLoading(data, progress)
        is ErrorResource -> copyError(error, shared, data)
        else -> copyLoaded(data)
    }
}

fun <K : Any> getFlowValue(store: ResourceStore<*, K>, data: K): Flow<CacheLoadState<Any?>> {
    return store.update(data, store.state.value)
}

fun bindAnalytics(screen: ScreenKeyOwner, analytics: EventReporter) {
    val lifecycle = screen.lifecycle
    lifecycle.subscribe(LifecycleObserver(lifecycle, analytics, screen))
    val current = screen.lifecycle
    // The analytics observer is already registered by now. A destroyed screen is destroyed at once
    // and gets no destroy callback.
    if (current.state == Lifecycle.State.DESTROYED) {
        screen.destroy()
        return
    }
    current.doOnDestroy(screen::destroy)
}

