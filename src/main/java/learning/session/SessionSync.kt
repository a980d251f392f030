package learning.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import learning.LearningScreenComponent

/** Stores the "play a sound on typing completion" switch each time it changes. */
class SessionSync(private val component: LearningScreenComponent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.playSoundOnTypingCompletion.drop(1).collect {
            component.preferences.put(it, "playSoundOnTypingCompletion")
        }
    }
}
