/*
 * Links card sets to cards in DBCardSetToCardRelation and reads a set's card ids. Both writes
 * signal that table's listeners, so DriverQuery objects over it re-run. This includes
 * CardSetQueries.selectAllCardSets as well as selectCardIds.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver

/** DBCardSetToCardRelation's queries. */
class CardSetToCardRelationQueries(driver: SqlDriver) : SqlQueries(driver) {
  fun insertRelation(setId: Long, cardId: Long) {
    driver.execute(-368122242, "INSERT INTO DBCardSetToCardRelation(setId, cardId)\nVALUES (?, ?)", 2) {
      bindLong(0, setId)
      bindLong(1, cardId)
    }
    driver.notifyListeners("DBCardSetToCardRelation")
  }

  /**
   * Matches on cardId alone, so the card is unlinked from every set at once.
   */
  fun deleteByCardId(cardId: Long) {
    driver.execute(2126887158, "DELETE FROM DBCardSetToCardRelation\nWHERE cardId = ?", 1) { bindLong(0, cardId) }
    driver.notifyListeners("DBCardSetToCardRelation")
  }

  /** The ids of the set's cards. */
  fun selectCardIds(setId: Long): Query<Long> =
    DriverQuery(driver, -837512925, arrayOf("DBCardSetToCardRelation"), "DBCardSetToCardRelation.sq:selectCardIds",
      "SELECT cardId\nFROM DBCardSetToCardRelation\nWHERE setId = ?", setId) { it.getLong(0)!! }
}
