package app.remote

import kotlinx.coroutines.CoroutineScope
import ui.cardsetimport.CardSetJsonImportComponent

/** Loads the text at [url] into the import screen's JSON text; a failure shows as the screen's error event. */
class LoadCardSetCoroutine(private val json: CardSetJsonImportComponent, private val url: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        json.runSafely { json.jsonText.value = json.loadText(url) }
    }
}
