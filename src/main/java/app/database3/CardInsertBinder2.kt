/*
 * Binds the ten positional parameters, 0 through 9, of a card insert statement from values
 * captured at construction. The labels list is turned into one string by the tags adapter held on
 * the passed CardSetQueries before it is bound.
 */
package app.database3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.database.CardSetQueries

class CardInsertBinder2(
    val cardId: String,
    val date: Long,
    val modificationDate: Long,
    val term: String,
    val partOfSpeech: String,
    val transcription: String,
    val definitions: String?,
    val availableInSearch: Boolean,
    val tagsAdapter: CardSetQueries,
    val labels: List<String>,
    val creationId: Long
) : (SqlPreparedStatement) -> Unit
{
    override fun invoke(o: SqlPreparedStatement)
    {
        val statement = o
        statement.bindString(0, cardId)
        statement.bindLong(1, date)
        statement.bindLong(2, modificationDate)
        statement.bindString(3, term)
        statement.bindString(4, partOfSpeech)
        statement.bindString(5, transcription)
        // definitions may be null, and in that case it is bound as SQL NULL.
        statement.bindString(6, definitions)
        statement.bindBoolean(7, availableInSearch)
        statement.bindString(8, tagsAdapter.DBCardSetAdapter.tagsAdapter.encode(labels))
        statement.bindLong(9, creationId)
    }
}
