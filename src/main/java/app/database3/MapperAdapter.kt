/*
 * Turns one DBCardSet row, read by column indexes 0 to 9, into whatever mapper builds. The stored
 * tags string is decoded into a value by DBCardSetAdapter's tags adapter before the call.
 */
package app.database3

import app.cash.sqldelight.db.SqlCursor
import app.database.CardSetQueries

/** Reads DBCardSet's 10 columns, tags through the column adapter, and hands them to mapper. */
class MapperAdapter(
    val mapper: (Long, String, Long, Long, String, String, String, Any?, Any?, Any?) -> Any,
    val queries: CardSetQueries,
) : (SqlCursor) -> Any {
    /**
     * Index 7 is the only column allowed to be NULL. Any other NULL, including tags before
     * decoding, throws NullPointerException through !!.
     */
    override fun invoke(cursor: SqlCursor): Any = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!!,
        cursor.getString(4)!!,
        cursor.getString(5)!!,
        cursor.getString(6)!!,
        cursor.getString(7),
        cursor.getBoolean(8)!!,
        queries.DBCardSetAdapter.tagsAdapter.decode(cursor.getString(9)!!),
    )
}
