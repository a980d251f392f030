package app.learning2

import app.definitions.DefinitionItem
import app.garvaren.config.PresenterItem
import app.card.Card
import learning.LearningScreenComponent

class SessionFinisher(
    private val repository: LearningScreenComponent,
    private val card: Card,
) {
    suspend operator fun invoke() {
        // awaitNext completes before the event is posted.
        repository.answerChecker?.awaitNext()
        // The card text and info are posted only when an audio player is set.
        repository.audioPlayer?.let {
            val typingItem = PresenterItem(
                typingRecord = DefinitionItem(
                    definition = card.text,
                    transcription = card.info.wrapValue(),
                )
            )
            it.component.mainDecomposeComponent.events.post(event = typingItem)
        }
    }
}
