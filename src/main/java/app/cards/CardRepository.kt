/*
 * Reads and writes card rows through the SQLDelight database held by DatabaseManager. Writes run
 * as transactions built from a Card's fields, with instants turned into epoch milliseconds. Reads
 * either return queries that map rows through a RowMapper, or flows that run their query again on
 * Dispatchers.IO whenever the listened table changes. createCard in the companion builds a new
 * Card with defaults, inserts it through noteDao and returns a copy carrying the row id that it
 * reads back afterwards.
 */
package app.cards

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import app.database3.RowMapper
import app.database3.SelectQuery2
import app.model.Card
import app.model.CardSettings
import model.PartOfSpeech
import kotlinx.datetime.Instant
import java.util.UUID

class CardRepository(val database: DatabaseManager) {
    /**
     * The card's own id, creation date and modification date are not passed, so the creationDate
     * and modificationDate arguments decide the stored timestamps.
     */
    fun insertCard(setId: Long, card: Card, creationDate: Instant, modificationDate: Instant) {
        val repository = database.noteDao
        val creationMillis = creationDate.toEpochMilliseconds()
        val modificationMillis = modificationDate.toEpochMilliseconds()
        val appDatabase = repository.database
        // The transaction body is one InsertCardTransaction, so an exception inside it rolls back
        // whatever it wrote. Its arguments are positional: modification millis come before the set
        // id and creation millis, and progress is passed as a whole object.
        appDatabase.database.transaction(body =
            InsertCardTransaction(
                appDatabase,
                modificationMillis,
                setId,
                creationMillis,
                card.term,
                card.partOfSpeech,
                card.transcription,
                card.definitions,
                card.synonyms,
                card.examples,
                card.progress,
                card.definitionTermSpans,
                card.exampleTermSpans,
                card.needToUpdateDefinitionSpans,
                card.needToUpdateExampleDefinitionSpans,
                card.creationId,
                card.remoteId,
                card.termFrequency,
                card.labels,
                card.audioFiles,
                card.antonyms
            )
        )
    }

    /**
     * The identifier and the listened table "DBCard" let listeners run this query again when that
     * table changes. The SELECT lists 22 card columns, id first and antonyms last, with no set id,
     * and this is the cursor order the mapper reads, so a column can only be moved or added in
     * step with it.
     */
    fun getAllCards() = database.database.cardQueries.let { queries ->
        Query(
            941543443,
            arrayOf("DBCard"),
            queries.driver,
            "DBCard.sq",
            "selectAllCards",
            "SELECT DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms\nFROM DBCard",
            RowMapper(CardFactory(0), queries)
        )
    }

    /**
     * Uses the generated selectById query with its own RowMapper, built on CardFactory(1) where
     * getAllCards and selectByIds use CardFactory(0).
     */
    fun selectById(id: Long) = database.database.cardQueries.let { queries ->
        queries.selectById(id, RowMapper(CardFactory(1), queries))
    }

    fun selectByIds(ids: List<Long>) = database.database.cardQueries.let { queries ->
        SelectQuery2(queries, ids, RowMapper(CardFactory(0), queries))
    }

    /**
     * modificationDate is nullable in the signature but forced with !!, so null throws a
     * NullPointerException while the arguments are built, before the transaction starts.
     * creationId is not among the values passed.
     */
    fun updateCard(card: Card, modificationDate: Long?) {
        // progress is read once, so the level, the mistake count and the lesson date all come from
        // the same object.
        val progress = card.progress
        // A missing last-lesson date is passed as 0L, so it cannot be told apart from a stored 0.
        val lastLessonDate = progress.progressLastLessonDate
        // The flags go in as longs, for example needToUpdateDefinitionSpans = true gives 1L and
        // false gives 0L.
        database.database.transaction(body =
            UpdateCardTransaction(
                database,
                card.id,
                card.creationDate.toEpochMilliseconds(),
                card.term,
                card.partOfSpeech,
                card.transcription,
                card.definitions,
                card.synonyms,
                card.examples,
                progress.progressLevel,
                progress.progressLastMistakeCount,
                lastLessonDate?.toEpochMilliseconds() ?: 0L,
                card.definitionTermSpans,
                card.exampleTermSpans,
                if (card.needToUpdateDefinitionSpans) 1L else 0L,
                if (card.needToUpdateExampleDefinitionSpans) 1L else 0L,
                modificationDate!!,
                card.remoteId,
                card.labels,
                card.audioFiles,
                card.antonyms
            )
        )
    }

    /** The cards whose term frequency is not set, again after each change of the cards table. */
    fun selectCardsWithUndefinedFrequency() =
        database.database.cardQueries.selectCardsWithUndefinedFrequency().asFlow().mapToList(Dispatchers.IO)

    /** The ids of the card sets, of the cards and of the set-to-card rows, again after each change of their table. */
    fun selectAllIds() = selectIds("DBCardSet", "selectAllIds")

    fun selectAllCardIds() = selectIds("DBCard", "selectAllCardIds")

    fun selectAllRelationIds() = selectIds("DBCardSetToCardRelation", "selectAllRelationIds")

    /**
     * Builds an ad hoc SQLDelight query whose identifier is the label's hash code and which
     * listens on the named table. For example ("DBCard", "selectAllCardIds") runs "SELECT id FROM
     * DBCard" under the file name "DBCard.sq". asFlow emits again after each notification for that
     * table, and mapToList runs the query on Dispatchers.IO. The table name is pasted into the SQL
     * text, and a NULL id makes the !! throw.
     */
    private fun selectIds(table: String, label: String) =
        Query(label.hashCode(), arrayOf(table), database.driver, "$table.sq", label, "SELECT id FROM $table") { it.getLong(0)!! }
            .asFlow().mapToList(Dispatchers.IO)

    /** Stores a card's term frequency (-1: the word-frequency database lacks the term). */
    fun updateTermFrequency(termFrequency: Double, id: Long) {
        // Runs outside any transaction, with a null statement identifier and two parameters. Bind
        // indices are zero-based, so 0 fills the SET value and 1 the WHERE id.
        database.driver.execute(null, "UPDATE DBCard\nSET termFrequency = ?\nWHERE id = ?", 2) {
            bindDouble(0, termFrequency)
            bindLong(1, id)
        }
    }

    companion object {
        /**
         * Parameters without defaults must be supplied. The card always gets empty definition
         * spans and antonyms, CardSettings.DEFAULT progress, creationDate as its modification date
         * and a fresh random UUID as its creationId, so two calls with equal input still differ in
         * creationId.
         */
        fun createCard(
            repo: CardRepository,
            setId: Long,
            term: String,
            creationDate: Instant,
            definitions: List<String>,
            labels: List<String> = emptyList(),
            partOfSpeech: PartOfSpeech,
            transcription: List<String>?,
            synonyms: List<String>,
            examples: ArrayList<String>,
            termFrequency: Double? = null,
            audioFiles: List<String> = emptyList(),
            exampleTermSpans: List<TermSpanDto> = emptyList(),
            needToUpdateDefinitionSpans: Boolean = false,
            needToUpdateExampleDefinitionSpans: Boolean = false,
        ): Card {
            // A new card has no id and remote id yet; -2.0 marks an unknown term frequency
            val card = Card(
                id = -1,
                remoteId = "",
                creationDate = creationDate,
                modificationDate = creationDate,
                term = term,
                definitions = definitions,
                labels = labels,
                definitionTermSpans = emptyList(),
                partOfSpeech = partOfSpeech,
                transcription = transcription ?: emptyList(),
                audioFiles = audioFiles,
                synonyms = synonyms,
                exampleTermSpans = exampleTermSpans,
                examples = examples,
                antonyms = emptyList(),
                progress = CardSettings.DEFAULT,
                needToUpdateExampleDefinitionSpans = needToUpdateExampleDefinitionSpans,
                needToUpdateDefinitionSpans = needToUpdateDefinitionSpans,
                creationId = UUID.randomUUID().toString(),
                termFrequency = termFrequency ?: -2.0
            )
            // The insert goes through repo's noteDao, with creationDate passed for both
            // timestamps.
            val cardRepository = repo.database.noteDao
            cardRepository.insertCard(
                setId,
                card,
                creationDate, creationDate
            )

            // The new id is read back through cardSetQueries' lastInsertRowId after the insert.
            // The card built above keeps id -1, and only the returned copy carries the read id.
            val insertedId = cardRepository.database.database.cardSetQueries.lastInsertRowId().executeAsOne()
            return card.copy(
                id = insertedId
            )
        }
    }
}
