package app.appset

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource

/** Loading-state helpers of the local dashboard rows. */
object AppHelpers {
    /** True once [state] is no longer loading: loaded, failed or empty. */
    fun isFinished(state: CacheLoadState<*>): Boolean = state !is CacheLoadingState

    /**
     * Calls the handler of [state]'s kind: [onLoaded] with the data, [onEmpty], [onLoading] with the
     * progress or [onError] with the error; a null handler skips that kind.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleState(
        state: CacheLoadState<*>,
        onLoaded: ((Nothing) -> Unit)?,
        onEmpty: (() -> Unit)?,
        onLoading: ((Float) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        when (state) {
            is CacheLoadedState -> (onLoaded as ((Any?) -> Unit)?)?.invoke(state.data)
            is EmptyResource -> onEmpty?.invoke()
            is CacheLoadingState -> onLoading?.invoke(state.progress)
            is ErrorResource -> onError?.invoke(state.error)
        }
    }
}
