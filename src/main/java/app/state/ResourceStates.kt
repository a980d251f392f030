/*
 * Rebuilds cache load states one field at a time and adds a few helpers around them. The four copy
 * functions take explicit values plus a bit mask, and each set bit swaps that argument for the
 * resource's own value, read through the private accessors near the end. nextRetryState, copyIdle
 * and updateState branch on the state kind and pick the mask so that only the fields they mean to
 * change take new values. transformState, getProgress and withData work on states directly.
 * bindAnalytics ties a screen's teardown to its lifecycle, and getFlowValue starts a store update
 * from the store's current state.
 */
package app.state

import analytics.EventReporter
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import screen.ScreenKeyOwner
import app.resource.CacheLoadingState
import app.resource.AnyLoadState as CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.resource.ResourceStore
import kotlinx.coroutines.flow.Flow

// The loading-state functions of ResourceStateKt.kt, moved here out of its library copies. They
// stand as they were decompiled: copyError, copyLoaded, copyLoading and copyEmpty take a mask of
// the arguments to take from the resource instead (the form the compiler gives default arguments);
// their callers elsewhere call the forms in LoadingStates.kt.

fun copyError(
    resource: CacheLoadState,
    error: Throwable,
    sticky: Boolean,
    data: Any?,
    newSticky: Boolean,
    version: Int,
    mask: Int,
): ErrorResource<Any?> {
    // Mask bits: 4 takes the data, 8 the cached flag and 16 the version from the resource; the
    // error and the shared flag always come from the arguments.
    var d = data
    if (mask and 4 != 0) d = resource.data()
    var s = newSticky
    if (mask and 8 != 0) s = resource.isSticky()
    var v = version
    if (mask and 16 != 0) v = resource.version()
    return resource.withError(error, sticky, d, s, v)
}

fun copyLoaded(
    resource: CacheLoadState,
    data: Any?,
    sticky: Boolean,
    version: Int,
    mask: Int,
): CacheLoadedState<Any?> {
    // Mask bits: 2 takes the cached flag and 4 the version from the resource; the data always
    // comes from the argument.
    var s = sticky
    if (mask and 2 != 0) s = resource.isSticky()
    var v = version
    if (mask and 4 != 0) v = resource.version()
    // The helper takes the version first, unlike the constructor.
    return resource.loaded(v, data, s)
}

fun copyLoading(
    resource: CacheLoadState,
    data: Any?,
    progress: Float,
    newSticky: Boolean,
    version: Int,
    mask: Int,
): CacheLoadingState<Any?> {
    // Mask bits: 1 takes the data, 2 resets progress to 0, 4 takes the cached flag and 8 the
    // version. For example, mask 5 keeps the resource's data and cached flag and uses the given
    // progress and version.
    var d = data
    if (mask and 1 != 0) d = resource.data()
    var pr = progress
    if (mask and 2 != 0) pr = 0.0f
    var p = newSticky
    if (mask and 4 != 0) p = resource.isSticky()
    var v = version
    if (mask and 8 != 0) v = resource.version()
    return resource.loading(d, pr, p, v)
}

fun copyEmpty(
    resource: CacheLoadState,
    sticky: Boolean,
    version: Int,
    mask: Int,
): EmptyResource {
    // Mask bits: 1 takes the cached flag and 2 the version from the resource.
    var s = sticky
    if (mask and 1 != 0) s = resource.isSticky()
    var v = version
    if (mask and 2 != 0) v = resource.version()
    return resource.empty(v, s)
}

/**
 * The observer is subscribed before the destroyed check, so it is registered even for a screen
 * that is torn down at once.
 */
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
    // Otherwise the screen's destroy runs when its lifecycle later reaches destroyed.
    current.doOnDestroy(screen::destroy)
}

/**
 * Keeps the state's kind, data, progress and cached flag, and raises only the version by one. For
 * a loaded resource at version 3, mask 2 takes the cached flag from the resource, so the false
 * passed is ignored, and the result is loaded at version 4. The nulls passed as data are likewise
 * replaced through masks 5 and 12.
 */
fun nextRetryState(resource: CacheLoadState): CacheLoadState {
    return when (resource) {
        is CacheLoadedState -> copyLoaded(
            resource,
            resource.data,
            false,
            resource.version + 1,
            2,
        )

        is CacheLoadingState -> copyLoading(
            resource,
            null,
            resource.progress,
            false,
            resource.version + 1,
            5,
        )

        is ErrorResource -> copyError(
            resource,
            resource.error,
            resource.sticky,
            null,
            false,
            resource.version + 1,
            12,
        )

        is EmptyResource -> copyEmpty(
            resource,
            false,
            resource.version + 1,
            1,
        )

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Unlike the copy functions, this takes the cached flag and version from the arguments for every
 * kind. transform is called even when a loading or failed state holds null data, and only a loaded
 * state rejects a null result.
 */
fun transformState(
    resource: CacheLoadState,
    sticky: Boolean,
    mapError: ((Throwable) -> Throwable?)?,
    version: Int,
    transform: (Any?) -> Any?,
): CacheLoadState {
    return when (resource) {
        is CacheLoadedState -> {
            val mapped = transform(resource.data)
                ?: throw RuntimeException("map: nil data for Loaded resource isn't supported")
            CacheLoadedState(mapped, sticky, version)
        }

        is CacheLoadingState -> CacheLoadingState(
            transform(resource.data),
            resource.progress,
            sticky,
            version,
        )

        is ErrorResource -> {
            // A null mapError, or one that returns null, keeps the original error.
            val mappedError = mapError?.invoke(resource.error) ?: resource.error
            // The first flag is the error's own shared flag, kept as it was; the second is the new
            // cached flag.
            ErrorResource(mappedError, resource.sticky, transform(resource.data), sticky, version)
        }

        is EmptyResource -> EmptyResource(sticky, version)

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * A loaded state counts as complete (1), a failed or empty one as 0, and a loading state reports
 * its own progress.
 */
fun getProgress(resource: CacheLoadState): Float {
    return when (resource) {
        is CacheLoadedState -> 1.0f
        is CacheLoadingState -> resource.progress
        else -> 0.0f
    }
}

/**
 * Sets only the cached flag to saved. Each mask keeps the version, and the data where the kind has
 * it, from the resource, so the 0 passed as version is never used. For example, error mask 20 = 4
 * + 16 takes both the data and the version.
 */
fun copyIdle(resource: CacheLoadState, saved: Boolean): CacheLoadState {
    return when (resource) {
        is CacheLoadedState -> copyLoaded(
            resource,
            resource.data,
            saved,
            0,
            4,
        )

        is CacheLoadingState -> copyLoading(
            resource,
            null,
            resource.progress,
            saved,
            0,
            9,
        )

        is ErrorResource -> copyError(
            resource,
            resource.error,
            resource.sticky,
            null,
            saved,
            0,
            20,
        )

        is EmptyResource -> copyEmpty(
            resource,
            saved,
            0,
            2,
        )

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Replaces the data through updater while masks 6, 12, 24 and 3 keep the cached flag and version
 * from the resource. An empty state comes back as a fresh empty one, and updater is not called for
 * it.
 */
fun updateState(resource: CacheLoadState, updater: (Any?) -> Any?): CacheLoadState {
    when (resource) {
        is CacheLoadedState -> {
            // A loaded state must hold data, so a null result throws rather than producing an
            // empty state.
            val data1 = updater.invoke(resource.data)
                ?: throw RuntimeException("updateData: nil data for Loaded resource isn't supported")
            return copyLoaded(
                resource,
                data1,
                false,
                0,
                6,
            )
        }

        is CacheLoadingState -> {
            return copyLoading(
                resource,
                updater.invoke(resource.data),
                resource.progress,
                false,
                0,
                12,
            )
        }

        is ErrorResource -> {
            return copyError(
                resource,
                resource.error,
                resource.sticky,
                updater.invoke(resource.data),
                false,
                0,
                24,
            )
        }

        is EmptyResource -> {
            return copyEmpty(
                resource,
                false,
                0,
                3,
            )
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Keeps the resource's version and cached flag and swaps only the data.
 */
fun withData(data: Any?, resource: CacheLoadState): CacheLoadState {
    val sticky = resource.isSticky()
    return resource.copyWith(resource.version(), data, sticky)
}

/**
 * Passes the key together with the store's current state value to update, and returns the flow
 * that update gives back.
 */
fun <K : Any> getFlowValue(store: ResourceStore<*, K>, data: K): Flow<CacheLoadState> {
    return store.update(data, store.state.value as CacheLoadState)
}

// The resource's fields and copies under the names the decompiled functions call them by.
private fun CacheLoadState.data(): Any? = data
/**
 * The sticky flag read here is the resource's isCached, and an error's sticky flag is its shared
 * flag.
 */
private fun CacheLoadState.isSticky(): Boolean = isCached
private fun CacheLoadState.version(): Int = version
private val ErrorResource<*>.sticky: Boolean get() = shared
private fun CacheLoadState.withError(error: Throwable, shared: Boolean, data: Any?, isCached: Boolean, version: Int) =
    ErrorResource(error, shared, data, isCached, version)
/**
 * Loaded and empty take the version first, which is the order the copy functions pass their
 * arguments in.
 */
private fun CacheLoadState.loaded(version: Int, data: Any?, isCached: Boolean) = CacheLoadedState(data, isCached, version)
private fun CacheLoadState.loading(data: Any?, progress: Float, isCached: Boolean, version: Int) =
    CacheLoadingState(data, progress, isCached, version)
private fun CacheLoadState.empty(version: Int, isCached: Boolean) = EmptyResource(isCached, version)

/** The same state with [data]; an empty one becomes loaded. */
private fun CacheLoadState.copyWith(version: Int, data: Any?, isCached: Boolean): CacheLoadState = when (this) {
    is CacheLoadingState -> CacheLoadingState(data, progress, isCached, version)
    is ErrorResource -> ErrorResource(error, shared, data, isCached, version)
    else -> CacheLoadedState(data, isCached, version)
}

/**
 * Appends the number's decimal form to the string, so concat(7, "id") gives "id7".
 */
fun concat(n: Long, str: String): String {
    return "$str$n"
}
