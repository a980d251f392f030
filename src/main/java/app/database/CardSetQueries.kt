/*
 * Writes DBCardSet rows and reads set ids from DBCardSetToCardRelation through the shared
 * SqlDriver. Each write signals the written table's listeners. insertCardSet leaves the binding to
 * CardUpdateBinder2, which gets the values, this queries object and the tags. The read queries are
 * DriverQuery objects that re-run when their table is signalled.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import app.columns.CardSetAdapter
import app.database3.CardUpdateBinder2

/** DBCardSet's queries. */
class CardSetQueries(driver: SqlDriver, val DBCardSetAdapter: CardSetAdapter) : SqlQueries(driver) {
  fun insertCardSet(
    name: String,
    date: Long,
    modificationDate: Long,
    creationId: String,
    remoteId: String,
    infoDescription: String,
    infoSource: String?,
    isAvailableInSearch: Boolean,
    tags: List<String>,
  ) {
    // The 9 must match the nine ?s of the INSERT. CardUpdateBinder2 fills them.
    driver.execute(1915175927, """
        |INSERT INTO DBCardSet(name, date, modificationDate, creationId, remoteId, infoDescription, infoSource, isAvailableInSearch, tags)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9,
      CardUpdateBinder2(name, date, modificationDate, creationId, remoteId, infoDescription, infoSource,
        isAvailableInSearch, this, tags))
    driver.notifyListeners("DBCardSet")
  }

  fun updateModificationDate(modificationDate: Long, id: Long) {
    // Only modificationDate changes. id comes second because it fills the WHERE placeholder.
    driver.execute(-844048811, "UPDATE DBCardSet\nSET modificationDate = ?\nWHERE id = ?", 2) {
      bindLong(0, modificationDate)
      bindLong(1, id)
    }
    driver.notifyListeners("DBCardSet")
  }

  /** The id of the set that holds the card. */
  fun selectAllCardSets(cardId: Long): Query<Long> =
    DriverQuery(driver, 271460, arrayOf("DBCardSetToCardRelation"), "DBCardSet.sq:selectAllCardSets",
      "SELECT setId\nFROM DBCardSetToCardRelation\nWHERE cardId = ?", cardId) { it.getLong(0)!! }

  /**
   * Gives the new set's id only when run right after insertCardSet on the same connection.
   */
  fun lastInsertRowId(): Query<Long> =
    DriverQuery(driver, -2090720476, emptyArray(), "DBCardSet.sq:lastInsertRowId", "SELECT last_insert_rowid()", null) {
      it.getLong(0)!!
    }
}
