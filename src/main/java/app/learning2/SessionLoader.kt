package app.learning2

import learning.session.AppDatabase

import learning.LearningScreenComponent

class SessionLoader(private val repository: LearningScreenComponent) : suspend (AppDatabase) -> Unit {
    /**
     * The lesson id and this repository are passed unchanged to sessionLoadBlock.
     */
    override suspend fun invoke(lessonId: AppDatabase) = sessionLoadBlock(repository, lessonId)
}
