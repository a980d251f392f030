/*
 * Wraps three read statements on the DBCardSet table as one observable query, and kind chooses
 * which statement runs and how the query is named. Listeners are attached to the DBCardSet table,
 * so subscribers are told to re-run the query when that table changes. Binding of each statement's
 * single parameter is handed to a DispatchLambda that holds this query.
 */
package app.database3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.database.CardSetQueries

class CardSetQuery : Query<Any>
{
    /**
     * Kind 0 selects one set by id and kind 1 selects only the ids modified after a time. Any
     * other value selects full rows modified after that time.
     */
    val kind: Int
    val database: CardSetQueries
    val modifiedSince: Long
    
    constructor(database: CardSetQueries, modifiedSince: Long, callback: (SqlCursor) -> Any, kind: Int) : super(callback)
    {
        this.kind = kind
        this.database = database
        this.modifiedSince = modifiedSince
    }
    
    override fun addListener(listener: Listener)
    {
        database.database.addListener("DBCardSet", listener = listener)
    }
    
    override fun removeListener(listener: Listener)
    {
        database.database.removeListener("DBCardSet", listener = listener)
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind)
    {
        // The leading integer is the identifier SQLDelight uses to cache the prepared statement,
        // and it differs for each of the three SQL strings; the 1 is the parameter count.
        0 -> database.database.queryWithMapper(
            1540464493,
            "SELECT DBCardSet.id, DBCardSet.name, DBCardSet.date, DBCardSet.modificationDate, DBCardSet.creationId, DBCardSet.remoteId, DBCardSet.infoDescription, DBCardSet.infoSource, DBCardSet.isAvailableInSearch, DBCardSet.tags\nFROM DBCardSet\nWHERE id = ?",
            mapper,
            1,
            DispatchLambda(25, this)
        )
        
        1 -> database.database.queryWithMapper(
            -679829022, "SELECT id\nFROM DBCardSet\nWHERE modificationDate > ?", mapper, 1,
            DispatchLambda(26, this)
        )
        
        else -> database.database.queryWithMapper(
            752111862,
            "SELECT DBCardSet.id, DBCardSet.name, DBCardSet.date, DBCardSet.modificationDate, DBCardSet.creationId, DBCardSet.remoteId, DBCardSet.infoDescription, DBCardSet.infoSource, DBCardSet.isAvailableInSearch, DBCardSet.tags\nFROM DBCardSet\nWHERE modificationDate > ?",
            mapper,
            1,
            DispatchLambda(27, this)
        )
    } as QueryResult<R>
    
    override fun toString(): String = when (kind)
    {
        0 -> "DBCardSet.sq:selectCardSet"
        1 -> "DBCardSet.sq:selectUpdatedIds"
        else -> "DBCardSet.sq:selectUpdated"
    }
}
