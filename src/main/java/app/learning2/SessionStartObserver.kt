/*
 * Copies each typed-characters value from the session into the screen's pendingAction state for as
 * long as collection runs.
 */
package app.learning2

import learning.LearningScreenComponent

class SessionStartObserver(
    private val session: TypingSession,
    private val repository: LearningScreenComponent,
) {
    suspend operator fun invoke() {
        session.typedChars.collect { repository.pendingAction.value = it }
    }
}
