package cardsets

import app.model.CardSet
import kotlinx.coroutines.CoroutineScope
import ui.cardsetimport.CardSetJsonImportComponent

/** Stores [cardSet] through the screen's importer, then empties the text; a failure shows as the screen's error event. */
class ImportCoroutine(private val owner: CardSetJsonImportComponent, private val cardSet: CardSet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.runSafely {
            owner.cardSetService.importCardSet(cardSet)
            owner.jsonText.value = ""
        }
    }
}
