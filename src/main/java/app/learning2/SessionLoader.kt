package app.learning2

import learning.LearningScreenComponent

class SessionLoader(private val repository: LearningScreenComponent) {
    /**
     * The lesson id and this repository are passed unchanged to sessionLoadBlock.
     */
    suspend operator fun invoke(lessonId: AppDatabase) = repository.settingsStore.channel.run(sessionLoadBlock(repository, lessonId))
}
