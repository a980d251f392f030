package app.resource

/** The state of something loaded: loading (maybe with old data), loaded, or failed. */
sealed class CacheLoadState<out T> {
    abstract fun dataOrNull(): T?
}

class CacheLoadingState<out T>(val data: T?) : CacheLoadState<T>() {
    override fun dataOrNull() = data
}

class CacheLoadedState<out T>(val data: T) : CacheLoadState<T>() {
    override fun dataOrNull() = data
}

class ErrorResource<out T>(val error: Throwable, val canRetry: Boolean) : CacheLoadState<T>() {
    override fun dataOrNull(): T? = null
}
