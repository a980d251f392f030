package app.database3

import app.database.Callback
import app.database.Query
import media.segment.QueryResult
import app.database.QueryListener
import app.database.SqlQueries
import app.database2.CardSetQueries
import app.database3.CardProgressUpdate
import app.database3.DispatchLambda
import app.database3.ActionLambda
import java.io.Serializable

/**
 * Which of five queries this runs is set by kind, and database must be the matching type for that
 * kind, or the casts below throw ClassCastException.
 */
class SelectQuery2 : Query
{
    val kind: Int
    val argument : Any?
    val database: SqlQueries
    
    constructor(database: SqlQueries, argument: Serializable?, callback: Callback, kind: Int) : super(callback)
    {
        this.kind = kind
        this.database = database
        this.argument = argument
    }
    
    // This constructor fixes kind 0, so argument must be the list of card ids for selectCards.
    constructor(card: CardProgressUpdate, id: List<String>, callback: Callback) : super(callback)
    {
        this.kind = 0
        this.database = card
        this.argument = id
    }
    
    
    override fun addListener(listener: QueryListener)
    {
        // The tables watched here must cover every table the matching query reads, so changes to
        // any of them notify the listener; kinds 1 and 2 also watch the relation table.
        when (kind)
        {
            0 -> (database as CardProgressUpdate).database.addListener(arrayOf("DBCard"), listener)
            1 -> (database as CardSetQueries).database.addListener(
                arrayOf(
                    "DBCardSet", "DBCardSetToCardRelation"
                ), listener
            )
            
            2 -> (database as CardProgressUpdate).database.addListener(
                arrayOf(
                    "DBCard", "DBCardSetToCardRelation"
                ), listener
            )
            
            3 -> (database as EntrySerializerSource).database.addListener(arrayOf("wiki"), listener)
            else -> (database as EntrySerializerSource).database.addListener(arrayOf("wiki"), listener)
        }
        
    }
    
    // Keep these table sets identical to addListener, or a listener stays registered on a table it
    // never leaves.
    override fun removeListener(listener: QueryListener)
    {
        when (kind)
        {
            0 ->
            {
                (database as CardProgressUpdate).database.removeListener(arrayOf("DBCard"), listener)
            }
            
            1 ->
            {
                (database as CardSetQueries).database.removeListener(
                    arrayOf(
                        "DBCardSet", "DBCardSetToCardRelation"
                    ), listener
                )
            }
            
            2 ->
            {
                (database as CardProgressUpdate).database.removeListener(
                    arrayOf(
                        "DBCard", "DBCardSetToCardRelation"
                    ), listener
                )
            }
            
            3 ->
            {
                (database as EntrySerializerSource).database.removeListener(arrayOf("wiki"), listener)
            }
            
            else ->
            {
                (database as EntrySerializerSource).database.removeListener(arrayOf("wiki"), listener)
            }
        }
    }
    
    override fun createQuery(mapper: Callback): QueryResult
    {
        return when (kind)
        {
            0 ->
            {
                val queries = database as CardProgressUpdate
                val ids = argument as Collection<*>
                val size = ids.size
                // One placeholder per id, and ids.size is passed as the parameter count, so 3 ids
                // give 3 bound parameters.
                val inClause = SqlQueries.placeholders(size)
                // The identifier is null here, unlike the fixed-text queries in CardSetQuery,
                // because this SQL text changes with the list size.
                return queries.database.queryWithMapper(
                    null,
                    ("""
          |SELECT DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms
          |FROM DBCard
          |WHERE DBCard.id IN """ +
                        inClause + "\n          ").trimMargin(),
                    mapper,
                    ids.size,
                    DispatchLambda(23, this)
                )
            }
            
            // Kind 1 casts argument to Long?. With null, the LEFT JOIN plus IS NULL matches sets
            // that have no relation rows.
            1 -> (database as CardSetQueries).database.queryWithMapper(
                null, ("""
    |SELECT DBCardSet.id
    |FROM DBCardSet LEFT JOIN DBCardSetToCardRelation
    |ON DBCardSet.id = DBCardSetToCardRelation.setId
    |WHERE DBCardSetToCardRelation.cardId """ +
                        (if (argument as Long? == null) "IS" else "=") +
                        " ?\n    ").trimMargin(),
                mapper,
                1,
                DispatchLambda(24, this)
            )
            
            2 ->
            {
                val queries = database as CardProgressUpdate
                // Unlike kind 0, kind 2 requires an ArrayList, not just any Collection.
                val ids = argument as ArrayList<*>
                val size = ids.size
                val inClause = SqlQueries.placeholders(size)
                // The LEFT JOIN keeps relation rows whose card is missing; those rows carry null
                // DBCard columns.
                return queries.database.queryWithMapper(
                    null,
                    ("""
          |SELECT setId, DBCard.id, DBCard.date, DBCard.term, DBCard.partOfSpeech, DBCard.transcription, DBCard.definitions, DBCard.synonyms, DBCard.examples, DBCard.progressLevel, DBCard.progressLastMistakeCount, DBCard.progressLastLessonDate, DBCard.definitionTermSpans, DBCard.exampleTermSpans, DBCard.needToUpdateDefinitionSpans, DBCard.needToUpdateExampleDefinitionSpans, DBCard.modificationDate, DBCard.creationId, DBCard.remoteId, DBCard.termFrequency, DBCard.labels, DBCard.audioFiles, DBCard.antonyms
          |FROM DBCardSetToCardRelation
          |    LEFT JOIN DBCard ON DBCardSetToCardRelation.cardId = DBCard.id
          |WHERE setId IN """ +
                        inClause + "\n          ").trimMargin(),
                    mapper,
                    ids.size,
                    DispatchLambda(29, this)
                )
            }
            
            3 ->
            {
                val queries = database as EntrySerializerSource
                // Kind 3 expects an ArrayList of words, with one placeholder per word.
                val words = argument as ArrayList<*>
                val size = words.size
                val inClause = SqlQueries.placeholders(size)
                return queries.database.queryWithMapper(
                    null,
                    ("""
          |SELECT wiki.word, wiki.frequency
          |FROM wiki
          |WHERE word IN """ +
                        inClause + "\n          ").trimMargin(),
                    mapper,
                    words.size,
                    ActionLambda(1, this)
                )
            }
            
            else -> (database as EntrySerializerSource).database.queryWithMapper(
                null, ("""
    |SELECT frequency
    |FROM wiki
    |WHERE word """ +
                        (if (argument as String? == null) "IS" else "=") +
                        " ?\n    ").trimMargin(),
                mapper,
                1,
                ActionLambda(2, this)
            )
        }
    }
    
    // These labels give each query's source file and name, per kind.
    override fun toString(): String = when (kind)
    {
        0 -> "DBCard.sq:selectCards"
        1 -> "DBCardSet.sq:selectCardSetIdByCardId"
        2 -> "DBCardSetToCardRelation.sq:selectSetIdsWithCards"
        3 -> "DBWordFrequency.sq:selectFrequencies"
        else -> "DBWordFrequency.sq:selectFrequency"
    }
}
