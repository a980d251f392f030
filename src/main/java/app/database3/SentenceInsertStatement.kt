/*
 * Binds one sentence row to a prepared statement. Id, article id and text go in directly at
 * indices 0–2, and the four string lists go in at 3–6 after being encoded to strings by the
 * adapters held in `columnAdapters`.
 */
package app.database3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.database.SentenceQueries

class SentenceInsertStatement(
    val id: Long,
    val articleId: Long,
    val text: String,
    val columnAdapters: SentenceQueries,
    val tokens: ArrayList<String>,
    val tags: List<String>,
    val lemmas: List<String>,
    val chunks: List<String>
) : (SqlPreparedStatement) -> Unit {
    /**
     * The index order must match the column order of the statement this binder is passed to.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, id)
        statement.bindLong(1, articleId)
        statement.bindString(2, text)
        statement.bindString(3, columnAdapters.DBNLPSentenceAdapter.tokensAdapter.encode(tokens))
        statement.bindString(4, columnAdapters.DBNLPSentenceAdapter.tagsAdapter.encode(tags))
        statement.bindString(5, columnAdapters.DBNLPSentenceAdapter.lemmasAdapter.encode(lemmas))
        statement.bindString(6, columnAdapters.DBNLPSentenceAdapter.chunksAdapter.encode(chunks))
    }
}
