/*
 * Sets the typed input to the current card's full answer and waits for the next step. If the input
 * already equals the answer's character list, it marks the answer correct instead.
 */
package app.learning2

import cards.text

import learning.LearningScreenComponent

class TypingInputUpdater(private val repository: LearningScreenComponent) {
    suspend operator fun invoke() {
        val session = repository.answerChecker ?: return
        val chars = session.typedChars
        val newChars = session.currentCard()!!.text.toMutableList()
        if (chars.value != newChars) {
            chars.value = newChars
            session.awaitNext()
        } else session.markCorrect()
    }
}
