package app.article2

import kotlinx.coroutines.flow.first

/**
 * An object which saves the current sentence index
 * in the UI state of a corresponding article.
 *
 * Nothing is updated while no sentence indices are present
 * or the stored index is already the same.
 */
class SentenceIndexSyncer(
    private val context: ReaderViewModel,
    private val articleId: Long,
    private val sentenceIndex: Int
) {
    suspend operator fun invoke() {
        // Waits for the state to emit once before reading its current value.
        context.state.first()
        val sentenceIndices = context.state.value.sentenceIndices
        // A missing entry for the article compares as null, so it gets written.
        if (sentenceIndices != null && sentenceIndices[articleId] != sentenceIndex)
            context.state.updateSentenceIndices(emptyMap(), SentenceIndexUpdate(articleId, sentenceIndex))
    }
}
