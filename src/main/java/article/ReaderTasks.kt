package article

import app.article.BaseSpan
import app.article.CombineStates
import app.html2.Quadruple
import kotlinx.coroutines.flow.Flow
import app.article.DictionaryMarker
import app.article2.awaitTables
import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cardset.ArticleMarkerStep
import app.model.WordCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import screen.article.ArticleComponent
import screen.article.counts
import topics.Topic

/** What an annotation opens: a dictionary entry, with a topic per part of speech of its senses. */
class AnnotationContent(val marker: DictionaryMarker) {
    val topics: List<Topic>
        get() = marker.entry.definitions.keys.map(::Topic)

    /** The word the entry's definitions are looked up under: its headword. */
    fun targetId(): String = marker.entry.term
}

/** A marker over the tapped word; [content] for a dictionary entry. */
class Annotation(val marker: BaseSpan) {
    val content: AnnotationContent? = (marker as? DictionaryMarker)?.let(::AnnotationContent)
}

/**
 * Keeps the session's markers in step with the article, the known cards, the dictionaries and
 * the annotation choice (folded by [CombineStates]).
 */
class StateCollector(private val component: ArticleComponent, @Suppress("UNUSED_PARAMETER") unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = component.contextHolder
        @Suppress("UNCHECKED_CAST")
        combine(
            component.combinedState as Flow<CacheLoadState<*>>, session.cards.map { CacheLoadedState(it) }, component.loadingState as Flow<CacheLoadState<*>>,
            component.stateHolder.stateFlow.map { (it as app.article.EntryContent).selectionState }.distinctUntilChanged(),
            CombineStates(5, null) as suspend (CacheLoadState<*>, CacheLoadState<*>, CacheLoadState<*>, app.article.SelectionState) -> Quadruple<*, *, *, *>,
        ).collectLatest { combined ->
            // the markers of each sentence (ArticleMarkerStep), off the main thread
            withContext(Dispatchers.Default) {
                @Suppress("UNCHECKED_CAST")
                ArticleMarkerStep { markers -> session.markers.value = markers as List<List<BaseSpan>> }.emit(combined)
            }
        }
    }
}

/** Waits for the reading positions, which the reader's store reads at its start (app.article2.StateUpdater). */
class CounterLoader(private val component: ArticleComponent, @Suppress("UNUSED_PARAMETER") unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.stateStore.counts.first { it is CacheLoadedState }
    }
}

/** Keeps the session's known cards (word, part of speech, progress level) in step with DBCard. */
class WordLoader(private val component: ArticleComponent, @Suppress("UNUSED_PARAMETER") unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = component.contextHolder.database
        db.awaitTables()
        val adapter = db.database.cardQueries.DBCardAdapter.partOfSpeechAdapter
        Query(-1, arrayOf("DBCard"), db.driver, "DBCard.sq", "selectKnown", "SELECT term, partOfSpeech, progressLevel FROM DBCard") { cursor ->
            Triple(cursor.getString(0)!!, adapter.decode(cursor.getString(1)!!), (cursor.getLong(2) ?: 0L).toInt())
        }.asFlow().collect { query ->
            component.contextHolder.cards.value = query.executeAsList().associate { (term, partOfSpeech, level) -> (term to partOfSpeech) to WordCard(WordCard.Progress(level)) }
        }
    }
}
