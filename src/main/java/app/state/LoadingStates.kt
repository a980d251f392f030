package app.state

import app.resource.CacheErrorState
import app.resource.CacheLoadState

/** Loading again for attempt [fetchAttempts], keeping the data loaded so far. */
fun <T> CacheLoadState<T>.toLoadingState(fetchAttempts: Int): CacheLoadState<T> =
    CacheErrorState(data, 0f, isCached, fetchAttempts)
