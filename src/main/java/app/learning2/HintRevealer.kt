/*
 * Each call reveals the first hidden character of the current card's answer while the attempt
 * count is at most one; once it is higher, the call waits for the session's next step instead.
 */
package app.learning2

import cards.text

import learning.LearningScreenComponent

class HintRevealer(private val repository: LearningScreenComponent) {
    suspend operator fun invoke() {
        val session = repository.answerChecker ?: return
        val attempt = session.attempts
        if (attempt.value <= 1) {
            val text = session.currentCard()!!.text
            // An empty buffer starts as one underscore per answer character, so for "cat" the
            // first hint gives c__ and the second gives ca_.
            val newChars = if (session.typedChars.value.isEmpty()) text.map { '_' } else session.typedChars.value
            val firstIndex = newChars.indices.firstOrNull { newChars[it] == '_' }
            if (firstIndex != null) {
                session.typedChars.value = newChars.mapIndexed { index, char -> if (index == firstIndex) text[index] else char }
            }
            // The count goes up even when no underscore is left, so repeated calls still reach the
            // awaitNext branch.
            attempt.value = attempt.value + 1
        } else session.awaitNext()
    }
}
