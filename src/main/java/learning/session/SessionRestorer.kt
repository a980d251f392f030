package learning.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import learning.LearningScreenComponent

/**
 * Brings the typing field back to a clean state for each new card of the session over the set
 * [setId]: the last wrong answer's message goes before the card shows.
 */
class SessionRestorer(private val component: LearningScreenComponent, val setId: Long) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.sessions.filterNotNull().collect { session -> session.onNextCard = component::clearTypingError }
    }
}
