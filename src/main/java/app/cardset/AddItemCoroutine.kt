package app.cardset

import app.cardset3.CardSetComponent
import kotlinx.coroutines.CoroutineScope

/** The editor's "add": stores the shown remote set locally and goes on editing the stored copy (SnapshotLoader). */
class AddItemCoroutine(private val component: CardSetComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val remote = component.uiState.value as? RemoteCardSet ?: return
        val set = component.stateHolder.state.value.data ?: return
        SnapshotLoader(component, set.copy(remoteId = remote.id)).load()
    }
}
