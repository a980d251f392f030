package learning.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import learning.LearningScreenComponent

/**
 * Brings the typing field back to a clean state for each new card of the session over the set
 * [setId]: the last wrong answer's message goes.
 */
class SessionRestorer(private val component: LearningScreenComponent, val setId: AppDatabase) :
    suspend (CoroutineScope) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        component.sessions.filterNotNull().flatMapLatest { it.answerState }.collect { answer ->
            if (answer == null) component.clearTypingError()
        }
    }
}
