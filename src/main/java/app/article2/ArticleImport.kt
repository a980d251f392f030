package app.article2

import app.cards.DatabaseManager
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.database3.SentenceInsertStatement
import app.model.Article
import app.model.ArticleStyle
import app.prefs.PreferenceStore
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nlp.Sentence
import nlp.TextSpan

/** The Articles tab reads the list from the reader's store. */
typealias ArticlesRepository = ReaderViewModel

/** A row of the articles list (DBArticle without its style). */
data class ArticleShort(val id: Long, val name: String, val date: Long, val link: String?, val isRead: Boolean) {
    // The names the local dashboard rows (DashboardCardBuilder) read.
    val title: String get() = name
    val isDone: Boolean get() = isRead
    val createdAt: Long get() = date
}

/** The reader's cached data: the articles list, null until the first query returns. */
data class ReaderCache(val articlesList: List<ArticleShort>?)

/** The articles list as a loading state: loading until the first query returns. */
val ReaderViewModel.articles: Flow<CacheLoadState<List<ArticleShort>>>
    get() = cache.map { it.articlesList?.let { list -> CacheLoadedState(list) } ?: CacheLoadingState(null) }

object ReaderJobs {
    /** Reads the stored reading positions into [ReaderViewModel.loading] and saves them as they change ([StateUpdater]). */
    @JvmStatic
    fun launchPositions(viewModel: ReaderViewModel, dispatcher: CoroutineDispatcher) {
        viewModel.scope.launch(dispatcher) { StateUpdater(viewModel).run(this) }
    }

    /** Keeps [ReaderViewModel.cache]'s list in step with DBArticle. */
    @JvmStatic
    fun launchShortQuery(viewModel: ReaderViewModel, dispatcher: CoroutineDispatcher) {
        viewModel.scope.launch(dispatcher) {
            viewModel.container.awaitTables()
            ArticleShortQuery(viewModel).run()
        }
    }
}

/** Where the reader's store keeps its reading positions: the preferences its `analytics` provider gives. */
fun ReaderViewModel.persistentStorage(): PreferenceStore = analytics.invoke() as PreferenceStore

/** DBArticle as the save transaction writes it. */
class ArticleStore(private val db: DatabaseManager) {
    fun insert(name: String, date: Long, style: ArticleStyle, link: String) =
        db.database.queries.insert(name, date, db.dispatcher.encodeToString(ArticleStyle.serializer(), style), link)

    fun lastInsertId(): Long? = db.database.queries.lastInsertRowId().executeAsOneOrNull()
}

/** DBNLPSentence as the save transaction writes it. */
class SentenceStore(private val db: DatabaseManager) {
    fun insert(sentence: Sentence) {
        val queries = db.database.sentenceQueries
        queries.insert(SentenceInsertStatement(sentence.order.toLong(), sentence.articleId, sentence.text, queries,
            ArrayList(sentence.tokens), sentence.tags, sentence.lemmas, sentence.chunks))
    }
}

/** The database's transactions, for a body that takes the transaction as its argument. */
class ArticleDao(private val db: DatabaseManager) {
    fun <R> transactionWithResult(body: (TransactionWithReturn<R>) -> R): R = db.database.transactionWithResult { body(this) }

    /** The articles list, again after each change of DBArticle. */
    fun observe(): Flow<List<ArticleShort>> = db.database.queries.selectShort(::ArticleShort).asFlow().mapToList(Dispatchers.IO)
}

/** Waits until TableCreator has made the tables. */
suspend fun DatabaseManager.awaitTables() {
    updates.first { it !is CacheLoadingState }
}

val DatabaseManager.articles get() = ArticleStore(this)
val DatabaseManager.sentences get() = SentenceStore(this)

/** The pieces of the text that the spans cover. */
fun String.spans(spans: List<TextSpan>): List<CharSequence> = spans.map { subSequence(it.start, it.end) }

/**
 * Saves an article of [text] named [name]: its sentences (the pipeline's split), each analyzed, in
 * one transaction, with [link] (empty for none). Emits the progress; the last value carries the saved article.
 */
fun ReaderViewModel.importArticle(name: String, text: String, link: String?, style: ArticleStyle = ArticleStyle()): Flow<Pair<Float, Article?>> =
    channelFlow {
        container.awaitTables()
        SaveArticleCollector(this@importArticle, channel, text, pipeline.sentenceSpans(text), name, link ?: "", style, pipeline)()
    }.flowOn(Dispatchers.IO)
