package cardsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import ui.cardsetimport.CardSetJsonImportComponent

/** Saves the decoded set [cardSetJson] as a new card set, created now. */
class SaveCoroutine(private val owner: CardSetJsonImportComponent, private val cardSetJson: CardSetJson) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ImportCoroutine(owner, cardSetJson.toCardSet(Clock.System.now())).invoke(scope)
    }
}
