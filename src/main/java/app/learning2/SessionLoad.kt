package app.learning2

import app.model.Card
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.transcription.awaitTables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import learning.LearningScreenComponent

/**
 * Loads the cards of the set [setId], walks the session's stages over them (test, then typing),
 * stores each card's progress and ends the session. A set without cards ends at once.
 */
@Suppress("UNCHECKED_CAST")
suspend fun sessionLoadBlock(repository: LearningScreenComponent, setId: Long) {
    val store = repository.settingsStore
    val bySet = store.cardsFlow.first { it is CacheLoadedState<*> || it is ErrorResource<*> } as CacheLoadState<Map<Long, List<Card>>>
    if (bySet is ErrorResource<*>) throw bySet.error
    val cards = bySet.data.orEmpty()[setId].orEmpty()
    val session = TypingSession(cards)
    repository.answerChecker = session
    repository.sessions.value = session
    repository.scope.launch { SessionStartObserver(session, repository)() }
    repository.scope.launch { SessionEndObserver(session, repository)() }
    if (cards.isNotEmpty()) {
        SessionRunner(repository, session)(null, session.testStage(), session.typingStage())
    }
    // The progress: a card typed right goes up a level; every card keeps its wrong answers and the date.
    val now = Clock.System.now()
    val updated = session.cards.map { card ->
        val progress = card.progress
        card.copy(
            progress = progress.copy(
                progressLevel = progress.progressLevel + if (card.id in session.learned) 1 else 0,
                progressLastMistakeCount = session.mistakes[card.id] ?: 0,
                progressLastLessonDate = now,
            ),
        )
    }
    withContext(Dispatchers.IO) {
        store.database.awaitTables()
        updated.forEach { store.database.cardDao.updateCard(it, now.toEpochMilliseconds()) }
    }
    repository.finish(SessionResult(session.learned.size, updated.size))
}
