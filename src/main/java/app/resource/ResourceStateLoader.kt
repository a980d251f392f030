/*
 * Runs one load for a key: when active, seeds the store's state with non-null cached data, then
 * fetches through ResourceEmitter and writes each emitted state into that state.
 */
package app.resource

import app.state.copyLoading
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

internal class ResourceStateLoader<T : Any>(
    private val active: Boolean,
    private val store: ResourceStore<*, T>,
    private val value: T,
) {
    suspend operator fun invoke() {
        val state = store.state

        // Initial load from cache.
        if (active) {
            val initialCached = ResourceLoadBlock(store, value)()
            val loaded = initialCached
            if (loaded != null) {
                state.update {
                    it.copyLoading(loaded)
                }
            }
        }

        // Read after the cache step, so emitted states derive from any seeded entry.
        val initialValue = state.value
        val shared = store.isOpen

        flow<CacheLoadState<Any?>> {
            ResourceEmitter(
                initialValue,
                ResourceFetchBlock(store, value)::invoke,
                shared,
            ).emitTo(this)
        }.collect(state)
    }
}
