package app.learning.ui

import J9.F_2
import app.definitions.AudioFile
import j9.z_2
import learning.LearningScreenComponent
import app.learning2.SessionInputSaver
import x9.d_2

/**
 * kind 0 saves the typed word in viewModel.scope. Every other kind, 1 included, selects the given
 * audio file the same way.
 */
class ActionCallback(val viewModel: LearningScreenComponent, val kind: Int) : d_2 {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val inputWord = p1 as String
                F_2.z(
                    viewModel.scope,
                    null,
                    SessionInputSaver(viewModel, inputWord, null),
                    3
                )
                return z_2.a
            }
            1 -> {
                val file = p1 as AudioFile
                viewModel.selectAudioFile(file)
                return z_2.a
            }
            else -> {
                val file = p1 as AudioFile
                viewModel.selectAudioFile(file)
                return z_2.a
            }
        }

    }
}
