/*
 * Serves five read statements over cards, card sets and the wiki frequency table as one observable
 * query. kind chooses the SQL, the tables watched for changes and the debug name. The database and
 * argument fields are cast per kind, so the caller must pair them correctly, or the first
 * addListener or execute call throws ClassCastException. Statement text that depends on the
 * argument, either through a list length or a null check, is built at execution time, and binding
 * is handed to a DispatchLambda holding this query.
 */
package app.database3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.database.CardQueries
import app.database.CardSetQueries
import app.database.SqlQueries
import app.database.WordFrequencyQueries
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class SelectQuery2 : Query<Any>
{
    val kind: Int
    /**
     * The argument must be, per kind: for 0 a Collection of ids, for 1 a Long or null, for 2 and 3
     * an ArrayList, and for any other kind a String or null.
     */
    val argument : Any?
    val database: SqlQueries
    
    constructor(database: SqlQueries, argument: Serializable?, callback: (SqlCursor) -> Any, kind: Int) : super(callback)
    {
        this.kind = kind
        this.database = database
        this.argument = argument
    }
    
    /**
     * Shortcut for kind 0, which selects the cards whose ids are in the given list.
     */
    constructor(card: CardQueries, id: List<Long>, callback: (SqlCursor) -> Any) : super(callback)
    {
        this.kind = 0
        this.database = card
        this.argument = id
    }
    
    
    /**
     * Each kind watches exactly the tables its SQL reads, so a change to DBCardSetToCardRelation
     * re-notifies kinds 1 and 2 but not kind 0. removeListener mirrors this mapping and must stay
     * in step with it.
     */
    override fun addListener(listener: Listener)
    {
        when (kind)
        {
            0 -> (database as CardQueries).database.addListener("DBCard", listener = listener)
            1 -> (database as CardSetQueries).database.addListener("DBCardSet", "DBCardSetToCardRelation", listener = listener)
            
            2 -> (database as CardQueries).database.addListener("DBCard", "DBCardSetToCardRelation", listener = listener)
            
            3 -> (database as WordFrequencyQueries).database.addListener("wiki", listener = listener)
            else -> (database as WordFrequencyQueries).database.addListener("wiki", listener = listener)
        }
        
    }
    
    override fun removeListener(listener: Listener)
    {
        when (kind)
        {
            0 ->
            {
                (database as CardQueries).database.removeListener("DBCard", listener = listener)
            }
            
            1 ->
            {
                (database as CardSetQueries).database.removeListener("DBCardSet", "DBCardSetToCardRelation", listener = listener)
            }
            
            2 ->
            {
                (database as CardQueries).database.removeListener("DBCard", "DBCardSetToCardRelation", listener = listener)
            }
            
            3 ->
            {
                (database as WordFrequencyQueries).database.removeListener("wiki", listener = listener)
            }
            
            else ->
            {
                (database as WordFrequencyQueries).database.removeListener("wiki", listener = listener)
            }
        }
    }
    
    /**
     * The cast to QueryResult<R> is unchecked and relies on the mapper producing R.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = createQuery(mapper) as QueryResult<R>

    fun createQuery(mapper: (SqlCursor) -> QueryResult<*>): QueryResult<*>
    {
        return when (kind)
        {
            0 ->
            {
                val queries = database as CardQueries
                val ids = argument as Collection<*>
                val size = ids.size
                val inClause = SqlQueries.placeholders(size)
                // The identifier is null because the SQL text changes with the list size, so no
                // single cached statement fits. The parameter count equals the list size: three
                // ids give three parameters.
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
            
            // trimMargin strips everything up to each leading "|", so the query text carries no
            // indentation.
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
                val queries = database as CardQueries
                // Unlike kind 0, this kind requires an ArrayList, so another List implementation
                // throws here. Each row carries setId ahead of the card columns, and through the
                // LEFT JOIN a relation without a matching card yields NULL card columns.
                val ids = argument as ArrayList<*>
                val size = ids.size
                val inClause = SqlQueries.placeholders(size)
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
                val queries = database as WordFrequencyQueries
                val words = argument as ArrayList<*>
                val size = words.size
                // Looks up the frequencies for many words in one query; as in the other IN
                // queries, the placeholder count follows the list length.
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
                    DispatchLambda(1, this)
                )
            }
            
            else -> (database as WordFrequencyQueries).database.queryWithMapper(
                null, ("""
    |SELECT frequency
    |FROM wiki
    |WHERE word """ +
                        (if (argument as String? == null) "IS" else "=") +
                        " ?\n    ").trimMargin(),
                mapper,
                1,
                DispatchLambda(2, this)
            )
        }
    }
    
    /**
     * Each name gives the .sq file and the statement. Any kind above 3 reports as selectFrequency,
     * in line with the else branches above.
     */
    override fun toString(): String = when (kind)
    {
        0 -> "DBCard.sq:selectCards"
        1 -> "DBCardSet.sq:selectCardSetIdByCardId"
        2 -> "DBCardSetToCardRelation.sq:selectSetIdsWithCards"
        3 -> "DBWordFrequency.sq:selectFrequencies"
        else -> "DBWordFrequency.sq:selectFrequency"
    }
}
