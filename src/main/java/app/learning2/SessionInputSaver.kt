/*
 * When invoked, passes the stored answer string to the screen's typed-answer check.
 */
package app.learning2

import learning.LearningScreenComponent

class SessionInputSaver(private val repository: LearningScreenComponent, private val answer: String) {
    suspend operator fun invoke() { repository.checkTypedAnswer(answer) }
}
