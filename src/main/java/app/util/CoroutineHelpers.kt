package app.util

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/** Waits on a file opener's state (app/auth/AuthStateHolder). */
object CoroutineHelpers {
    /** The first state of [state] that is no longer loading: the import's result. */
    @JvmStatic
    suspend fun awaitState(state: StateFlow<CacheLoadState<*>>): CacheLoadState<*> = state.first { it !is CacheLoadingState }
}
