package loading

import app.resource.CacheErrorState
import app.resource.CacheLoadState

/** The loading state without data ([progress] and [mask] are unused). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun Loading(progress: Int, mask: Int): CacheLoadState<Nothing> = CacheErrorState(null)
