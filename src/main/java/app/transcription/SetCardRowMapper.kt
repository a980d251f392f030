/*
 * Maps one cursor row to a set id paired with a card by reading columns 0 to 22 in order and
 * passing them to CardMapper. Plain columns pass through as the cursor gives them, and list-valued
 * text columns go through the generated DBCard column adapters. A missing joined card therefore
 * reaches the mapper as null columns rather than failing here.
 */
package app.transcription

import app.cards.CardMapper
import app.cash.sqldelight.db.SqlCursor
import app.database.CardQueries
import app.model.Card

/** Reads a set id and DBCard's 22 columns after it, through the column adapters, and hands them to [mapper]. */
class SetCardRowMapper(private val mapper: CardMapper, private val queries: CardQueries) : (SqlCursor) -> Pair<Long, Card> {
    override fun invoke(cursor: SqlCursor): Pair<Long, Card> {
        // The adapter is read from the queries object on every row, so it is always the same set
        // of adapters that the generated card queries use.
        val adapter = queries.DBCardAdapter
        // The arguments follow the SELECT's column order. Inserting or dropping a column shifts
        // every later index and decodes the wrong fields.
        return mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getLong(2),
            cursor.getString(3),
            cursor.getString(4)?.let(adapter.partOfSpeechAdapter::decode),
            cursor.getString(5)?.let(adapter.transcriptionAdapter::decode),
            cursor.getString(6)?.let(adapter.definitionsAdapter::decode),
            cursor.getString(7)?.let(adapter.synonymsAdapter::decode),
            cursor.getString(8)?.let(adapter.examplesAdapter::decode),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11),
            cursor.getString(12)?.let(adapter.definitionTermSpansAdapter::decode),
            cursor.getString(13)?.let(adapter.exampleTermSpansAdapter::decode),
            cursor.getLong(14),
            cursor.getLong(15),
            cursor.getLong(16),
            cursor.getString(17),
            cursor.getString(18),
            cursor.getDouble(19),
            cursor.getString(20)?.let(adapter.labelsAdapter::decode),
            cursor.getString(21)?.let(adapter.audioFilesAdapter::decode),
            cursor.getString(22)?.let(adapter.antonymsAdapter::decode),
        )
    }
}
