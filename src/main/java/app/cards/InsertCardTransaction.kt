/*
 * Transaction body that adds a new card to a card set. It updates the set's modification date,
 * inserts the card row, reads back the new row id, and links that id to the set. Every value is
 * held in fields set at construction, and invoke ignores the transaction argument.
 */
package app.cards

import app.cash.sqldelight.TransactionWithoutReturn
import app.model.CardSettings
import model.PartOfSpeech

internal class InsertCardTransaction(
    private val database: DatabaseManager,
    private val modificationDate: Long,
    private val cardSetId: Long,
    private val date: Long,
    private val term: String,
    private val partOfSpeech: PartOfSpeech,
    private val transcription: List<String>,
    private val definitions: List<String>,
    private val synonyms: List<String>,
    private val examples: List<String>,
    private val progress: CardSettings,
    private val definitionTermSpans: List<TermSpanDto>,
    private val exampleTermSpans: List<TermSpanDto>,
    private val needToUpdateDefinitionSpans: Boolean,
    private val needToUpdateExampleDefinitionSpans: Boolean,
    private val creationId: String,
    private val remoteId: String,
    private val termFrequency: Double,
    private val labels: List<String>,
    private val audioFiles: List<String>,
    private val antonyms: List<String>,
) : (TransactionWithoutReturn) -> Unit {

    /**
     * Progress and flags are flattened into Long columns: true becomes 1, false becomes 0, and a
     * missing last lesson date becomes 0. CardFactory reads that 0 back as no lesson.
     */
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The same modificationDate is written both to the set and to the new card row.
        database.database.cardSetQueries.updateModificationDate(
            modificationDate = modificationDate,
            id = cardSetId
        )
        // insert card
        database.database.cardQueries.insertIntoCard(
            date = date,
            term = term,
            partOfSpeech = partOfSpeech,
            transcription = transcription,
            definitions = definitions,
            synonyms = synonyms,
            examples = examples,
            progressLevel = progress.progressLevel.toLong(),
            progressLastMistakeCount = progress.progressLastMistakeCount.toLong(),
            progressLastLessonDate = progress.progressLastLessonDate?.toEpochMilliseconds() ?: 0L,
            definitionTermSpans = definitionTermSpans,
            exampleTermSpans = exampleTermSpans,
            needToUpdateDefinitionSpans = if (needToUpdateDefinitionSpans) 1L else 0L,
            needToUpdateExampleDefinitionSpans = if (needToUpdateExampleDefinitionSpans) 1L else 0L,
            modificationDate = modificationDate,
            creationId = creationId,
            remoteId = remoteId,
            termFrequency = termFrequency,
            labels = labels,
            audioFiles = audioFiles,
            antonyms = antonyms
        )
        // lastInsertRowId must come right after insertIntoCard within this transaction. Any insert
        // in between would yield another row's id and link the wrong card.
        val cardId = database.database.cardQueries
            .lastInsertRowId()
            .executeAsOne()
        // link card to cardSet
        database.database.cardSetToCardRelationQueries.insertRelation(cardSetId, cardId)
    }

}
