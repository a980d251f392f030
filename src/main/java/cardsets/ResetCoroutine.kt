package cardsets

import kotlinx.coroutines.CoroutineScope
import ui.cardsetimport.CardSetJsonImportComponent

/** Empties the screen: no text, no error, no loading of a URL. */
class ResetCoroutine(private val owner: CardSetJsonImportComponent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.pendingJob?.cancel()
        owner.jsonText.value = ""
        owner.errorState.value = null
    }
}
