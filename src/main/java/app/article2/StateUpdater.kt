/*
 * Restores the saved first-item map into the loading state, then passes each state it holds to an
 * AnchorSettler.
 */
package app.article2

import app.flow.AnchorSettler
import app.resource.CacheLoadedState
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class StateUpdater(
    private val viewModel: ReaderViewModel,
) {
    suspend fun run(
        coroutineScope: CoroutineScope
    ) {
        val cacheLoadState = viewModel.loading
        val persistentStorage = viewModel.persistentStorage()

        // update may rerun this lambda under contention, repeating the storage read. The key and
        // serializer match FirstItemStateSaver's, and a null read becomes an empty map.
        cacheLoadState.update {
            val data = persistentStorage.getSerialized<Map<String, Int>>(
                key = "articleFirstItemState",
                serializer = MapSerializer(String.serializer(), Int.serializer())
            ) ?: emptyMap()

            CacheLoadedState(data = data)
        }

        // Collecting a state flow never completes.
        cacheLoadState.collect(
            AnchorSettler(
                viewModel,
                coroutineScope,
                persistentStorage
            )
        )
    }
}
