/*
 * Wraps sessionLoadBlock as a suspend function of the lesson id, bound to one screen component.
 */
package app.learning2


import learning.LearningScreenComponent

class SessionLoader(private val repository: LearningScreenComponent) : suspend (Long) -> Unit {
    override suspend fun invoke(lessonId: Long) = sessionLoadBlock(repository, lessonId)
}
