package app.cardset

import app.cardset3.CardSetComponent
import app.cardset.loadResource
import kotlinx.coroutines.CoroutineScope

/**
 * Invoked as a coroutine body. For a local card set it does nothing, because only remote sets need
 * fetching.
 */
internal class StateActionCoroutine(
    private val state: CardSetState,
    private val store: CardSetComponent
) : suspend (CoroutineScope) -> Unit {
    constructor(state: CardSetState, store: CardSetComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(state, store)

    override suspend fun invoke(scope: CoroutineScope) {
        // Only remote card sets have to be loaded; the result goes into the repository's state flow
        if (state is RemoteCardSet) {
            val repository = store.cardSetRepository
            val remoteId = state.id
            loadResource(loader = { repository.loadRemoteCardSet(remoteId) })
                .collect(repository.remoteCardSetState)
        }
    }
}
