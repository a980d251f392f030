/*
 * Turns one DBCard row, laid out as CardQueries.COLUMNS, into a Card through mapper.
 * DBCardAdapter's adapters decode the enum, list and span columns. Unlike MapperAdapter it uses no
 * !!: a NULL column passes null to mapper, and a null string skips its adapter, so mapper decides
 * what a missing value means.
 */
package app.database3

import app.cards.TermSpanDto
import app.cash.sqldelight.db.SqlCursor
import app.database.CardQueries
import app.model.Card
import model.PartOfSpeech

/** Reads DBCard's 22 columns through the column adapters and hands them to mapper. */
class RowMapper(
    val mapper: (Long?, Long?, String?, PartOfSpeech?, List<String>?, List<String>?, List<String>?, List<String>?, Long?, Long?, Long?, List<TermSpanDto>?, List<TermSpanDto>?, Long?, Long?, Long?, String?, String?, Double?, List<String>?, List<String>?, List<String>?) -> Card,
    val queries: CardQueries,
) : (SqlCursor) -> Card {
    /**
     * Index i is position i in COLUMNS: id is 0, term is 2, termFrequency is 18 and antonyms is
     * 21. For example, a row with NULL transcription gives mapper null as its fifth argument
     * without calling transcriptionAdapter.
     */
    override fun invoke(cursor: SqlCursor): Card {
        // The adapters come from the queries object given at construction and are read once per
        // row.
        val adapter = queries.DBCardAdapter
        return mapper(
            cursor.getLong(0),
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3)?.let(adapter.partOfSpeechAdapter::decode),
            cursor.getString(4)?.let(adapter.transcriptionAdapter::decode),
            cursor.getString(5)?.let(adapter.definitionsAdapter::decode),
            cursor.getString(6)?.let(adapter.synonymsAdapter::decode),
            cursor.getString(7)?.let(adapter.examplesAdapter::decode),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getString(11)?.let(adapter.definitionTermSpansAdapter::decode),
            cursor.getString(12)?.let(adapter.exampleTermSpansAdapter::decode),
            cursor.getLong(13),
            cursor.getLong(14),
            cursor.getLong(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getDouble(18),
            cursor.getString(19)?.let(adapter.labelsAdapter::decode),
            cursor.getString(20)?.let(adapter.audioFilesAdapter::decode),
            cursor.getString(21)?.let(adapter.antonymsAdapter::decode),
        )
    }
}
