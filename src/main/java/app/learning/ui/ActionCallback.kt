/*
 * Routes one value from the learning screen by kind: kind 0 saves a typed word, and every other
 * kind selects an audio file on viewModel.
 */
package app.learning.ui

import kotlinx.coroutines.launch
import app.definitions.AudioFile
import learning.LearningScreenComponent
import app.learning2.SessionInputSaver

class ActionCallback(val viewModel: LearningScreenComponent, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val inputWord = p1 as String
                // The save runs in viewModel.scope, so invoke returns Unit before
                // SessionInputSaver finishes.
                viewModel.scope.launch {
                    SessionInputSaver(viewModel, inputWord)()
                }
                return Unit
            }
            1 -> {
                val file = p1 as AudioFile
                viewModel.selectAudioFile(file)
                return Unit
            }
            else -> {
                val file = p1 as AudioFile
                viewModel.selectAudioFile(file)
                return Unit
            }
        }

    }
}
