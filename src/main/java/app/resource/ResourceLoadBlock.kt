package app.resource

/**
 * Loads the cached value for [value] through [ResourceStore.loadOrNull].
 */
class ResourceLoadBlock<T : Any>(
    private val store: ResourceStore<*, T>,
    private val value: T,
) {
    /**
     * Returns null when the store has no cached data, as the default loadOrNull always does.
     */
    suspend operator fun invoke(): Any? = store.loadOrNull(value)
}
