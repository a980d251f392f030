package app.resource

/**
 * The loading state of a resource: loaded, loading (with progress), failed or empty. Some files
 * name it Resource, Entry, LoadState or ResourceState; they import this type.
 *
 * [isCached] marks data kept from an earlier load; [version] rises with each retry, and
 * ResourceStore passes on only the states of the current version.
 */
sealed class CacheLoadState<out T> {
    abstract val isCached: Boolean
    abstract val version: Int
    open val data: T? get() = null

    val value: T? get() = data

    /** [value], for Java callers (StateSelector). */
    fun value(): T? = data

    fun dataOrNull(): T? = data

    fun getOrNull(): T? = data

    fun state(): T? = data

    /** The data, also that kept while loading or after a failure. */
    val cache: T? get() = data

    companion object {
        /** Loading (a [CacheLoadingState]) with no data yet. */
        fun Loading(): CacheLoadState<Nothing> = CacheLoadingState()

        /** Loaded with [data]. */
        fun <T> Loaded(data: T): CacheLoadState<T> = CacheLoadedState(data)
    }
}

data class CacheLoadedState<out T> @JvmOverloads constructor(
    override val data: T,
    override val isCached: Boolean = false,
    override val version: Int = 0,
) : CacheLoadState<T>()

/** Loading, with the data loaded so far and the progress from 0 to 1. */
data class CacheLoadingState<out T> @JvmOverloads constructor(
    override val data: T? = null,
    val progress: Float = 0f,
    override val isCached: Boolean = false,
    override val version: Int = 0,
) : CacheLoadState<T>()

/** A failed load; [shared] tells whether the error is shown to the user. */
data class ErrorResource<out T> @JvmOverloads constructor(
    val error: Throwable,
    val shared: Boolean,
    override val data: T? = null,
    override val isCached: Boolean = false,
    override val version: Int = 0,
) : CacheLoadState<T>()

data class EmptyResource @JvmOverloads constructor(
    override val isCached: Boolean = false,
    override val version: Int = 0,
) : CacheLoadState<Nothing>()
