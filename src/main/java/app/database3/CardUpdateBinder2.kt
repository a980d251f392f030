/*
 * Binds the nine positional parameters, 0 through 8, of a card update statement from values
 * captured at construction. These are the same as the insert binder's first nine positions,
 * without the creation id. Labels are encoded to one string through the tags adapter on the passed
 * CardSetQueries, and a null definitions value binds as SQL NULL.
 */
package app.database3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.database.CardSetQueries

class CardUpdateBinder2(
    val cardId: String,
    val date: Long,
    val modificationDate: Long,
    val term: String,
    val partOfSpeech: String,
    val transcription: String,
    val definitions: String?,
    val availableInSearch: Boolean,
    val tagsAdapter: CardSetQueries,
    val labels: List<String>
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
        statement.bindString(6, definitions)
        statement.bindBoolean(7, availableInSearch)
        statement.bindString(8, tagsAdapter.DBCardSetAdapter.tagsAdapter.encode(labels))
    }
}
