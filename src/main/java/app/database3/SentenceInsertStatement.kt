package app.database3

import app.cards.StringListConverter
import app.database2.CardSetQueries

class SentenceInsertStatement(
    val id: Long,
    val articleId: Long,
    val text: String,
    val columnAdapters: CardSetQueries,
    val tokens: ArrayList<String>,
    val tags: List<String>,
    val lemmas: List<String>,
    val chunks: List<String>
) : (M3.h_2) -> Unit {
    /**
     * Positions 0 to 6 follow this fixed order: id, articleId, text, then the four lists.
     * Reordering these calls changes which value lands at which index.
     */
    override fun invoke(statement: M3.h_2) {
        statement.c(0, id)
        statement.c(1, articleId)
        statement.a(2, text)
        // Each cast throws ClassCastException if the configured converter is not a
        // StringListConverter.
        statement.a(3, (columnAdapters.queries.tokensConverter as StringListConverter).toDatabaseValue(tokens))
        statement.a(4, (columnAdapters.queries.tagsConverter as StringListConverter).toDatabaseValue(tags))
        statement.a(5, (columnAdapters.queries.lemmasConverter as StringListConverter).toDatabaseValue(lemmas))
        statement.a(6, (columnAdapters.queries.chunksConverter as StringListConverter).toDatabaseValue(chunks))
    }
}
