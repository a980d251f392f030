package app.html2

import app.resource.CacheLoadState
import app.resource.ErrorResource

object ToastLogger {
    fun verbose(message: String, tag: String) {
        logVerbose(message, tag)
    }

    /** The state's data; throws the state's error, or when it has no data. */
    fun requireData(state: CacheLoadState<*>): Any {
        if (state is ErrorResource) throw state.error
        return state.data ?: throw IllegalStateException("No data in $state")
    }
}
