/*
 * Waits for the active answer checker's next step, if there is a checker. Then, if an audio player
 * is present, it navigates the player to a presenter item built from the card's text and its
 * wrapped info. Without a player, nothing is navigated.
 */
package app.learning2

import cards.info
import cards.text
import cards.wrapValue
import kotlinx.coroutines.CoroutineScope

import app.definitions.DefinitionItem
import app.garvaren.config.PresenterItem
import app.model.Card
import learning.LearningScreenComponent

class SessionFinisher(
    private val repository: LearningScreenComponent,
    private val card: Card,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.answerChecker?.awaitNext()
        repository.audioPlayer?.let {
            val typingItem = PresenterItem(
                typingRecord = DefinitionItem(
                    definition = card.text,
                    transcription = card.info.wrapValue(),
                )
            )
            it.navigate(typingItem)
        }
    }
}
