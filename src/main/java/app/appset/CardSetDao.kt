/*
 * Reads and writes DBCardSet through the DatabaseManager held in second, which every method casts
 * to. update binds the card set's fields into a prepared UPDATE and then notifies listeners.
 * insert runs a transaction that records the new row id, starts CardSetLoader in the repository's
 * scope without waiting for it, and returns the card set with that id.
 */
package app.appset

import app.cards.CardSetLoader
import app.cards.DatabaseManager
import app.cards.EntityFactory as CardSetMappers
import app.database3.MapperAdapter
import app.cash.sqldelight.Query
import app.database3.CardInsertBinder2 as UpdateCardSetBinder
import app.database3.CardSetQuery
import app.database3.DbEmitter
import app.model.CardSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The card-set table's DAO (ObjectHolder's kind 3): select, insert, update, remote ids. */
class CardSetDao(var first: Any?, var second: Any?) {

    /**
     * Puts a new MutableSharedFlow<CardSet> in first and the repository in second; the primary
     * constructor must likewise get a DatabaseManager as second, or every method fails its cast.
     */
    constructor(repository: DatabaseManager) : this(MutableSharedFlow<CardSet>(), repository)

    fun selectById(id: Long): CardSetQuery {
        val queries = (second as DatabaseManager).database.cardSetQueries
        val mapper = CardSetMappers(2)
        return CardSetQuery(queries, id, MapperAdapter(mapper, queries), 0)
    }

    fun update(cardSet: CardSet) {
        val id = cardSet.id
        val name = cardSet.name
        val date = cardSet.date.toEpochMilliseconds()
        val repository = second as DatabaseManager
        // The modification date comes from the repository context's clock, not from the card set.
        val modificationDate = repository.context.getCurrentTimestamp()
        val creationId = cardSet.creationId
        val remoteId = cardSet.remoteId
        val info = cardSet.info
        val infoDescription = info.description
        val infoSource = info.source
        val isAvailableInSearch = cardSet.isAvailableInSearch
        val tags = cardSet.tags
        val queries = repository.database.cardSetQueries
        // The statement has 10 parameters; id goes to the WHERE clause, so an id matching no row
        // changes nothing.
        queries.driver.execute(
            -678941952,
            "UPDATE DBCardSet\nSET name = ?, date = ?, modificationDate = ?, creationId = ?, remoteId = ?, infoDescription = ?, infoSource = ?, isAvailableInSearch = ?, tags = ?\nWHERE id = ?",
            10,
            UpdateCardSetBinder(
                name, date, modificationDate, creationId, remoteId, infoDescription, infoSource,
                isAvailableInSearch, queries, tags, id
            )
        )
        // Uses the same identifier as the execute call above.
        queries.notifyListeners(-678941952, DbEmitter(13))
    }

    fun insert(cardSet: CardSet): CardSet {
        // Its element starts at 0, so the returned copy has id 0 unless the transaction body sets
        // it.
        val insertedId = Ref.LongRef()
        val repository = second as DatabaseManager
        repository.database.transaction(body = CardSetInsertTransaction(repository, cardSet, insertedId))
        // Not awaited: insert returns while CardSetLoader may still be running.
        repository.scope.launch(block = CardSetLoader(this, cardSet))
        return cardSet.copy(id = insertedId.element)
    }

    /**
     * Rows with an empty remoteId are left out of the list.
     */
    fun selectRemoteIds(): List<String> {
        val queries = (second as DatabaseManager).database.cardSetQueries
        @Suppress("UNCHECKED_CAST")
        return Query(
            159729165, arrayOf("DBCardSet"), queries.driver, "DBCardSet.sq", "selectRemoteIds",
            "SELECT remoteId\nFROM DBCardSet\nWHERE remoteId != \"\"", DbEmitter(21)
        ).executeAsList() as List<String>
    }
}
