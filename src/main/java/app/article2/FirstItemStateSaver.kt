package app.article2

import app.prefs.PreferenceStore
import app.resource.CacheLoadState
import ha.G_2
import ha.M_2
import ha.S_2
import kotlinx.coroutines.delay

internal class FirstItemStateSaver(
    private val store: PreferenceStore,
    private val stateHolder: CacheLoadState,
) {
    suspend fun save() {
        // Saving waits 200 ms first, so it stores the data current after the wait.
        delay(200)

        val firstItemState = stateHolder.data

        // Key and serializer must match the read in StateUpdater. Null data is stored as an empty
        // map.
        store.putSerialized(
            key = "articleFirstItemState",
            value = firstItemState ?: emptyMap(),
            serializer = G_2(S_2.a, M_2.a, 1)
        )
    }
}
