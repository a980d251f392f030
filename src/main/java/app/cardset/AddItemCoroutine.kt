package app.cardset

import app.cardset3.CardSetComponent
import app.transcription.insertCardSet
import kotlinx.coroutines.CoroutineScope

/** The editor's "add": stores the shown remote set locally and goes on editing the stored copy. */
class AddItemCoroutine(private val component: CardSetComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val remote = component.uiState.value as? RemoteCardSet ?: return
        val set = component.stateHolder.state.value.data ?: return
        val stored = component.cardRepo.insertCardSet(set.copy(remoteId = remote.id))
        component.uiState.value = LocalCardSet(stored.id)
        component.stateHolder.setLocalState(stored.id, stored)
    }
}
