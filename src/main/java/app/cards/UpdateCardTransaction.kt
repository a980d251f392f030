/*
 * Transaction body that overwrites an existing card's columns, picked by cardId, and touches the
 * modification date of the card set holding it. Unlike the insert path, it takes values already in
 * column form. The last lesson date and both flags arrive as Longs, so the caller must encode them
 * itself, using 0 for no lesson and non-zero for true. No creationId or termFrequency is passed
 * here.
 */
package app.cards

import app.cash.sqldelight.TransactionWithoutReturn
import model.PartOfSpeech

class UpdateCardTransaction(
    private val database: DatabaseManager,
    private val cardId: Long,
    private val date: Long,
    private val term: String,
    private val partOfSpeech: PartOfSpeech,
    private val transcription: List<String>,
    private val definitions: List<String>,
    private val synonyms: List<String>,
    private val examples: List<String>,
    private val progressLevel: Int,
    private val progressLastMistakeCount: Int,
    private val progressLastLessonDate: Long,
    private val definitionTermSpans: List<TermSpanDto>,
    private val exampleTermSpans: List<TermSpanDto>,
    private val needToUpdateDefinitionSpans: Long,
    private val needToUpdateExampleDefinitionSpans: Long,
    private val modificationDate: Long,
    private val remoteId: String,
    private val labels: List<String>,
    private val audioFiles: List<String>,
    private val antonyms: List<String>,
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        // A card in no set gives null, and then only the card row is updated. More than one
        // matching set makes executeAsOneOrNull throw.
        val cardSetId = database.database.cardSetQueries
            .selectAllCardSets(cardId)
            .executeAsOneOrNull()
        if (cardSetId != null) {
            database.database.cardSetQueries.updateModificationDate(modificationDate, cardSetId)
        }
        // If no row has cardId, the UPDATE matches nothing and the card table stays unchanged,
        // though the set date above may already have moved.
        database.database.cardQueries.updateCard(
            date = date,
            term = term,
            partOfSpeech = partOfSpeech,
            transcription = transcription,
            definitions = definitions,
            synonyms = synonyms,
            examples = examples,
            progressLevel = progressLevel.toLong(),
            progressLastMistakeCount = progressLastMistakeCount.toLong(),
            progressLastLessonDate = progressLastLessonDate,
            definitionTermSpans = definitionTermSpans,
            exampleTermSpans = exampleTermSpans,
            needToUpdateDefinitionSpans = needToUpdateDefinitionSpans,
            needToUpdateExampleDefinitionSpans = needToUpdateExampleDefinitionSpans,
            modificationDate = modificationDate,
            remoteId = remoteId,
            labels = labels,
            audioFiles = audioFiles,
            antonyms = antonyms,
            id = cardId,
        )
    }
}
