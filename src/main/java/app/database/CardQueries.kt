/*
 * Writes and reads DBCard rows through the shared SqlDriver. On the way in, DBCardAdapter's column
 * adapters encode the enum, list and span values into strings, and RowMapper decodes them on the
 * way out. Each write signals DBCard's listeners afterwards, so DriverQuery objects over DBCard
 * re-run. COLUMNS fixes the 22-column order that the full-row selects return and that mappers read
 * by index. A termFrequency of -2 marks a card whose frequency is not set: updateCard sets it when
 * the term changes, resetTermFrequency sets it on every card, and
 * selectCardsWithUndefinedFrequency finds those cards.
 */
package app.database

import app.cards.CardFactory
import app.cards.TermSpanDto
import app.database3.RowMapper
import app.database3.UndefinedFrequencyTerm
import app.model.Card
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.columns.CardAdapter
import model.PartOfSpeech

/** DBCard's queries. */
class CardQueries(driver: SqlDriver, val DBCardAdapter: CardAdapter) : SqlQueries(driver) {
  /**
   * The caller's mapper gets the row in COLUMNS order, for example a RowMapper.
   */
  fun <T : Any> selectById(id: Long, mapper: (SqlCursor) -> T): Query<T> =
    DriverQuery(driver, -1789621174, arrayOf("DBCard"), "DBCard.sq:selectById",
      "SELECT $COLUMNS\nFROM DBCard\nWHERE id = ?", id, mapper)

  /**
   * last_insert_rowid() is kept per connection, so run this right after insertIntoCard to get the
   * new card's id.
   */
  fun lastInsertRowId(): Query<Long> =
    DriverQuery(driver, 65281290, emptyArray(), "DBCard.sq:lastInsertRowId", "SELECT last_insert_rowid()", null) {
      it.getLong(0)!!
    }

  /**
   * creationId and termFrequency are written only here. updateCard never sets creationId and
   * computes termFrequency itself.
   */
  fun insertIntoCard(
    date: Long,
    term: String,
    partOfSpeech: PartOfSpeech,
    transcription: List<String>?,
    definitions: List<String>,
    synonyms: List<String>,
    examples: List<String>,
    progressLevel: Long?,
    progressLastMistakeCount: Long?,
    progressLastLessonDate: Long?,
    definitionTermSpans: List<TermSpanDto>,
    exampleTermSpans: List<TermSpanDto>,
    needToUpdateDefinitionSpans: Long,
    needToUpdateExampleDefinitionSpans: Long,
    modificationDate: Long,
    creationId: String,
    remoteId: String,
    termFrequency: Double,
    labels: List<String>,
    audioFiles: List<String>,
    antonyms: List<String>,
  ) {
    // There are 21 placeholders, bound at indexes 0 to 20 in the order of the INSERT column list.
    // Adding or moving a column means changing the count and every index below.
    driver.execute(1975179973, """
        |INSERT INTO DBCard(date, term, partOfSpeech, transcription, definitions, synonyms, examples, progressLevel, progressLastMistakeCount, progressLastLessonDate, definitionTermSpans, exampleTermSpans, needToUpdateDefinitionSpans, needToUpdateExampleDefinitionSpans, modificationDate, creationId, remoteId, termFrequency, labels, audioFiles, antonyms)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 21) {
      bindLong(0, date)
      bindString(1, term)
      bindString(2, DBCardAdapter.partOfSpeechAdapter.encode(partOfSpeech))
      // A null transcription binds SQL NULL and skips the adapter, which only ever sees a non-null
      // list.
      bindString(3, transcription?.let { DBCardAdapter.transcriptionAdapter.encode(it) })
      bindString(4, DBCardAdapter.definitionsAdapter.encode(definitions))
      bindString(5, DBCardAdapter.synonymsAdapter.encode(synonyms))
      bindString(6, DBCardAdapter.examplesAdapter.encode(examples))
      // The three progress values are nullable and bind NULL when absent.
      bindLong(7, progressLevel)
      bindLong(8, progressLastMistakeCount)
      bindLong(9, progressLastLessonDate)
      bindString(10, DBCardAdapter.definitionTermSpansAdapter.encode(definitionTermSpans))
      bindString(11, DBCardAdapter.exampleTermSpansAdapter.encode(exampleTermSpans))
      bindLong(12, needToUpdateDefinitionSpans)
      bindLong(13, needToUpdateExampleDefinitionSpans)
      bindLong(14, modificationDate)
      bindString(15, creationId)
      bindString(16, remoteId)
      bindDouble(17, termFrequency)
      bindString(18, DBCardAdapter.labelsAdapter.encode(labels))
      bindString(19, DBCardAdapter.audioFilesAdapter.encode(audioFiles))
      bindString(20, DBCardAdapter.antonymsAdapter.encode(antonyms))
    }
    driver.notifyListeners("DBCard")
  }

  /**
   * Replaces every column except creationId. termFrequency keeps its value only while the term is
   * unchanged.
   */
  fun updateCard(
    date: Long,
    term: String,
    partOfSpeech: PartOfSpeech,
    transcription: List<String>?,
    definitions: List<String>,
    synonyms: List<String>,
    examples: List<String>,
    progressLevel: Long?,
    progressLastMistakeCount: Long?,
    progressLastLessonDate: Long?,
    definitionTermSpans: List<TermSpanDto>,
    exampleTermSpans: List<TermSpanDto>,
    needToUpdateDefinitionSpans: Long,
    needToUpdateExampleDefinitionSpans: Long,
    modificationDate: Long,
    remoteId: String,
    labels: List<String>,
    audioFiles: List<String>,
    antonyms: List<String>,
    id: Long,
  ) {
    // ?2 reuses the second bound value, the new term. In a SET expression, term still means the
    // row's old value. For example, renaming "run" to "ran" compares the old "run" with "ran",
    // which fails and sets termFrequency to -2.0, while saving "run" again keeps its frequency.
    // The 19 bare ?s take slots 1 to 19, ?2 takes no new slot, and the WHERE ? becomes slot 20,
    // hence the count of 20.
    driver.execute(-429588267, """
        |UPDATE DBCard
        |SET date = ?, term = ?, partOfSpeech = ?, transcription = ?, definitions = ?, synonyms = ?, examples = ?, progressLevel = ?, progressLastMistakeCount = ?, progressLastLessonDate = ?, definitionTermSpans = ?, exampleTermSpans = ?, needToUpdateDefinitionSpans = ?, needToUpdateExampleDefinitionSpans = ?, modificationDate = ?, remoteId = ?, labels = ?, audioFiles = ?, antonyms = ?, termFrequency = CASE WHEN term = ?2 THEN termFrequency ELSE -2.0 END
        |WHERE id = ?
        """.trimMargin(), 20) {
      bindLong(0, date)
      bindString(1, term)
      bindString(2, DBCardAdapter.partOfSpeechAdapter.encode(partOfSpeech))
      bindString(3, transcription?.let { DBCardAdapter.transcriptionAdapter.encode(it) })
      bindString(4, DBCardAdapter.definitionsAdapter.encode(definitions))
      bindString(5, DBCardAdapter.synonymsAdapter.encode(synonyms))
      bindString(6, DBCardAdapter.examplesAdapter.encode(examples))
      bindLong(7, progressLevel)
      bindLong(8, progressLastMistakeCount)
      bindLong(9, progressLastLessonDate)
      bindString(10, DBCardAdapter.definitionTermSpansAdapter.encode(definitionTermSpans))
      bindString(11, DBCardAdapter.exampleTermSpansAdapter.encode(exampleTermSpans))
      bindLong(12, needToUpdateDefinitionSpans)
      bindLong(13, needToUpdateExampleDefinitionSpans)
      bindLong(14, modificationDate)
      bindString(15, remoteId)
      bindString(16, DBCardAdapter.labelsAdapter.encode(labels))
      bindString(17, DBCardAdapter.audioFilesAdapter.encode(audioFiles))
      bindString(18, DBCardAdapter.antonymsAdapter.encode(antonyms))
      // id binds at index 19, the 20th slot, because the ?2 in the CASE did not add a slot.
      bindLong(19, id)
    }
    driver.notifyListeners("DBCard")
  }

  /**
   * Only DBCard's listeners are signalled, so queries over DBCardSetToCardRelation are not re-run
   * by this call.
   */
  fun deleteCard(id: Long) {
    driver.execute(1630932151, "DELETE FROM DBCard\nWHERE id = ?", 1) { bindLong(0, id) }
    driver.notifyListeners("DBCard")
  }

  /** The cards whose term spans are out of date (new, changed or pulled ones). */
  fun selectCardsWithOutdatedSpans(): Query<Card> =
    DriverQuery(driver, -1453915162, arrayOf("DBCard"), "DBCard.sq:selectCardsWithOutdatedSpans",
      "SELECT $COLUMNS\nFROM DBCard\nWHERE needToUpdateDefinitionSpans OR needToUpdateExampleDefinitionSpans", null,
      RowMapper(CardFactory(0), this))

  /** The cards whose term frequency is not set (-2). */
  fun selectCardsWithUndefinedFrequency(): Query<UndefinedFrequencyTerm> =
    DriverQuery(driver, 1398327570, arrayOf("DBCard"), "DBCard.sq:selectCardsWithUndefinedFrequency",
      "SELECT id, term\nFROM DBCard\nWHERE termFrequency = ?", -2L) {
      // -2L binds as an integer. SQLite treats the integer -2 as equal to the stored real -2.0, so
      // cards reset by updateCard or resetTermFrequency match.
      UndefinedFrequencyTerm(it.getLong(0)!!, it.getString(1)!!)
    }

  /** Marks every card's frequency as not set (-2.0), after a new word-frequency file. */
  fun resetTermFrequency() {
    // This binds no parameters and rewrites every row, so every DBCard query re-runs after the
    // notify.
    driver.execute(-1115926883, "UPDATE DBCard\nSET termFrequency = -2.0", 0)
    driver.notifyListeners("DBCard")
  }

  companion object {
    /**
     * These names, in this order, are the layout RowMapper reads at indexes 0 to 21. Reordering
     * them here shifts every index there.
     */
    const val COLUMNS = "DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms"
  }
}
