/*
 * Copies every attempt count from the session into the screen's isVisible state for as long as
 * collection runs.
 */
package app.learning2

import learning.LearningScreenComponent

class SessionEndObserver(
    private val session: TypingSession,
    private val repository: LearningScreenComponent,
) {
    suspend operator fun invoke() {
        session.attempts.collect { repository.isVisible.value = it }
    }
}
