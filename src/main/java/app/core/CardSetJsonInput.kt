package app.core

import app.remote.LoadCardSetCoroutine
import kotlinx.coroutines.launch
import ui.cardsetimport.CardSetJsonImportComponent

/** The JSON import screen's text input (SwitchLambda's kind 8): [payload] is the screen, the argument the new text. */
class CardSetJsonInput(val payload: Any?) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
                val json = payload as CardSetJsonImportComponent
                val input = o as String
                json.jsonText.value = input
                json.errorState.value = null
                // Text and error are updated on every input. A load starts only when the o0 check
                // against "http" passes. The previous loadJob is cancelled before the new one is
                // stored.
                if (input.startsWith("http")) {
                    json.pendingJob?.cancel()
                    json.pendingJob = json.scope.launch(block = LoadCardSetCoroutine(json, input))
                }
                return Unit
    }
}
