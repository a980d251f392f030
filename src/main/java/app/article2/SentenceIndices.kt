package app.article2

import app.resource.CacheLoadState
import app.transcription.SetLookupAction
import app.state.withData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The sentence index of each article by id, once the store's [ReaderViewModel.state] has them (SentenceIndexSyncer). */
val CacheLoadState<Map<Long, Int>>.sentenceIndices: Map<Long, Int>? get() = data

/** Puts [change] of the sentence indices ([default] while there are none) in the state, keeping its kind. */
@Suppress("UNCHECKED_CAST")
fun MutableStateFlow<CacheLoadState<Map<Long, Int>>>.updateSentenceIndices(default: Map<Long, Int>, change: (Map<Long, Int>) -> Map<Long, Int>) =
    update { withData(change(it.data ?: default), it) as CacheLoadState<Map<Long, Int>> }

/** Sets the sentence index of article [articleId] to [sentenceIndex]. */
class SentenceIndexUpdate(private val articleId: Long, private val sentenceIndex: Int) : (Map<Long, Int>) -> Map<Long, Int> {
    override fun invoke(indices: Map<Long, Int>) = indices + (articleId to sentenceIndex)
}

/** Reads article [articleId]'s row ahead of the reader (PrefetchJob): SetLookupAction, once the tables are made. */
class CardQueryArgs(private val context: ReaderViewModel, private val articleId: Long) {
    suspend operator fun invoke() {
        context.container.awaitTables()
        @Suppress("UNCHECKED_CAST")
        (SetLookupAction(context, articleId, null) as suspend () -> Any?)()
    }
}
