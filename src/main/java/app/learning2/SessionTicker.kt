/*
 * Waits for the active answer checker's next step; does nothing if there is no checker.
 */
package app.learning2

import learning.LearningScreenComponent

class SessionTicker(private val repository: LearningScreenComponent) {
    suspend operator fun invoke() { repository.answerChecker?.awaitNext() }
}
