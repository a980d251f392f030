package loading

import app.resource.CacheLoadingState
import app.resource.CacheLoadState

/** The loading state without data ([progress] and [mask] are unused). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun Loading(progress: Int, mask: Int): CacheLoadState<Nothing> = CacheLoadingState(null)
