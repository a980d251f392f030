/*
 * Wraps a store and key as a no-argument suspend call to load.
 */
package app.resource

/**
 * Loads [value] through [ResourceStore.load].
 */
class ResourceFetchBlock<T : Any>(
    private val store: ResourceStore<*, T>,
    private val value: T,
) {
    suspend operator fun invoke(): Any? = store.load(value)
}
