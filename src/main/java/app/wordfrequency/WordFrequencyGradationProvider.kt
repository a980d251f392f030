package app.wordfrequency

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Which word-frequency gradation the app uses: true once the user's own file has been imported
 * into [dbFile] (the "word_frequency.db" database), false for the basic one.
 */
class WordFrequencyGradationProvider(private val dbFile: File) {
    val gradationState: StateFlow<Boolean> = MutableStateFlow(dbFile.exists())
}
