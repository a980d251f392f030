package app.cards

import app.cash.sqldelight.Query
import app.database3.RowMapper
import app.database3.SelectByIdsQuery
import app.database3.SelectQuery
import dates.ArticleDate
import mapping.CursorMapper
import model.AudioFileMetadata
import model.Card
import model.CardExample
import model.CardSettings
import model.Definition
import model.Label
import model.PartOfSpeech
import model.Span
import java.util.UUID

class CardRepository(val database: AppDatabase) {
    fun insertCard(setId: Long, card: Card, creationDate: ArticleDate, modificationDate: ArticleDate) {
        val repository = database.noteDao
        // Both dates are stored as Long values.
        val creationMillis = creationDate.toLong()
        val modificationMillis = modificationDate.toLong()
        val appDatabase = repository.database
        // All columns go in one transaction, so a failing insert leaves no partial row.
        appDatabase.database.transaction(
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
                card.antonyms,
                card.needToUpdateDefinitionSpans,
                card.needToUpdateExampleDefinitionSpans,
                card.creationId,
                card.remoteId,
                card.termFrequency,
                card.labels,
                card.audioFiles,
                card.exampleTermSpans
            )
        )
    }

    /**
     * Listing "DBCard" as the watched table lets observers of this query re-run after any write to
     * DBCard. The column order in the SELECT must match the order RowMapper reads.
     */
    fun getAllCards() = database.database.cardQueries.let { queries ->
        Query(
            941543443,
            arrayOf("DBCard"),
            queries.driver,
            "DBCard.sq",
            "selectAllCards",
            "SELECT DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms\nFROM DBCard",
            RowMapper(CardQueryArgs(0), queries, 1)
        )
    }

    fun selectById(id: Long) = database.database.setCardQueries.let { queries ->
        SelectQuery(queries, id, CursorMapper(27, CardQueryArgs(1), queries), 1)
    }

    fun selectByIds(ids: List<Long>) = database.database.cardQueries.let { queries ->
        SelectByIdsQuery(queries, ids, RowMapper(CardQueryArgs(0), queries, 0))
    }

    /**
     * A null lastLessonDate is stored as 0. The two span flags are stored as 1 or 0.
     */
    fun updateCard(card: Card, modificationDate: Long?) {
        val progress = card.progress
        val lastLessonDate = progress.lastLessonDate
        // modificationDate must not be null; the !! below throws when it is.
        database.database.transaction(
            UpdateCardTransaction(
                database,
                card.id,
                card.creationDate.toLong(),
                card.term,
                card.partOfSpeech,
                card.transcription,
                card.definitions,
                card.synonyms,
                card.examples,
                progress.level,
                progress.lastMistakeCount,
                lastLessonDate?.toLong() ?: 0L,
                card.definitionTermSpans,
                card.antonyms,
                if (card.needToUpdateDefinitionSpans) 1L else 0L,
                if (card.needToUpdateExampleDefinitionSpans) 1L else 0L,
                modificationDate!!,
                card.remoteId,
                card.labels,
                card.audioFiles,
                card.exampleTermSpans
            )
        )
    }

    companion object {
        fun createCard(
            repo: CardRepository,
            setId: Long,
            term: String,
            creationDate: ArticleDate,
            definitions: List<Definition>,
            labels: List<Label> = emptyList(),
            partOfSpeech: PartOfSpeech,
            transcription: List<String>?,
            synonyms: List<String>,
            examples: ArrayList<CardExample>,
            termFrequency: Double? = null,
            audioFiles: List<AudioFileMetadata> = emptyList(),
            exampleTermSpans: List<Span> = emptyList(),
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
            // insertCard is called on noteDao, not on repo; creationDate serves as both creation
            // and modification date.
            val cardRepository = repo.database.noteDao
            cardRepository.insertCard(
                setId,
                card,
                creationDate, creationDate
            )

            // lastInsertRowId reports the last insert on this connection. It must run right after
            // insertCard, before any other insert, or the returned card gets another row's id.
            val insertedId = cardRepository.database.database.cardSetQueries.lastInsertRowId().executeAsOne()
            // copy leaves the caller with a card holding the stored id; the local card keeps -1.
            return card.copy(
                id = insertedId
            )
        }
    }
}
