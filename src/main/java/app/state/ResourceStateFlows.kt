package app.state

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state flow of a resource that starts loading with progress [progress]; [defaults] is the
 * decompiled call's default-argument mask, which leaves the data empty.
 */
@Suppress("UNUSED_PARAMETER")
fun resourceStateFlow(progress: Int, defaults: Int): MutableStateFlow<CacheLoadState<Any?>> =
    MutableStateFlow(CacheLoadingState(null, progress.toFloat()))
