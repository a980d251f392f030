package progress

import app.article2.awaitTables
import app.cash.sqldelight.db.QueryResult
import app.model.Article
import app.model.ArticleStyle
import app.model.ModelBuilder
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import kotlinx.coroutines.CoroutineScope
import app.cash.sqldelight.coroutines.asFlow
import nlp.Sentence

/**
 * Reads article [articleId] with its sentences into the session and keeps its row in step; an id
 * with no article gives an empty state, not a loaded one (the marker step takes a loaded one for an article).
 */
class ProgressTask(private val session: ModelBuilder, private val articleId: Long, @Suppress("UNUSED_PARAMETER") unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = session.database
        val sentences = try {
            db.awaitTables()
            val adapter = db.database.sentenceQueries.DBNLPSentenceAdapter
            db.driver.executeQuery(null,
                "SELECT orderId, text, tokens, tags, lemmas, chunks FROM DBNLPSentence WHERE articleId = ? ORDER BY orderId", { cursor ->
                    val list = ArrayList<Sentence>()
                    while (cursor.next().value) {
                        list += Sentence(articleId, cursor.getLong(0)!!.toInt(), cursor.getString(1)!!).apply {
                            tokens = adapter.tokensAdapter.decode(cursor.getString(2)!!)
                            tags = adapter.tagsAdapter.decode(cursor.getString(3)!!)
                            lemmas = adapter.lemmasAdapter.decode(cursor.getString(4)!!)
                            chunks = adapter.chunksAdapter.decode(cursor.getString(5)!!)
                        }
                    }
                    QueryResult.Value(list)
                }, 1) { bindLong(0, articleId) }.value
        } catch (e: Exception) {
            session.state.value = ErrorResource(e, false)
            return
        }
        // the article's row follows DBArticle (a mark read shows at once)
        db.database.queries.selectById(articleId).asFlow().collect { query ->
            session.state.value = query.executeAsOneOrNull()?.let {
                CacheLoadedState(Article(it.id, it.name, it.date, it.isRead, sentences, db.dispatcher.decodeFromString(ArticleStyle.serializer(), it.style)))
            } ?: EmptyResource()
        }
    }
}
