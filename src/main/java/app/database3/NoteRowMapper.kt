/*
 * Turns each DBNote row into a CardRecord, reading columns 0 and 1 as longs and column 2 as text.
 */
package app.database3

import app.cards.CardRecord
import app.cards.RecordFactory
import app.cash.sqldelight.db.SqlCursor

/** DBNote's row mapper (FunctionDispatcher's kind 4). */
class NoteRowMapper : (SqlCursor) -> CardRecord {
    override fun invoke(o: SqlCursor): CardRecord {
        val factory = RecordFactory
        val cursor = o
        // If any of the three columns reads as null, the !! throws a NullPointerException for that
        // row.
        return factory(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!)
    }
}
