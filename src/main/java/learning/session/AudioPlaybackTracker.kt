package learning.session

import kotlinx.coroutines.CoroutineScope
import learning.LearningScreenComponent

/** Shows whether the audio just started is playing. */
class AudioPlaybackTracker(private val component: LearningScreenComponent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.isAudioPlaying.value = component.audioPlaying()
    }
}
