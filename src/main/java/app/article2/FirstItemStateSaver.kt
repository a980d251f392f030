/*
 * Writes the map held by a CacheLoadState to preferences under articleFirstItemState, as
 * String-to-Int JSON-style serialized data, after a short pause.
 */
package app.article2

import app.prefs.PreferenceStore
import app.resource.CacheLoadState
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.delay

internal class FirstItemStateSaver(
    private val store: PreferenceStore,
    private val stateHolder: CacheLoadState<Map<String, Int>>,
) {
    suspend fun save() {
        // The 200 ms wait means the saved value is what the holder holds after the pause.
        delay(200)

        val firstItemState = stateHolder.data

        // Null data is stored as an empty map rather than skipped.
        store.putSerialized(
            key = "articleFirstItemState",
            value = firstItemState ?: emptyMap<String, Int>(),
            strategy = MapSerializer(String.serializer(), Int.serializer())
        )
    }
}
