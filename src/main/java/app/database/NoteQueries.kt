/*
 * Writes DBNote rows through the shared SqlDriver and signals DBNote's listeners after each write.
 * Unlike the other lastInsertRowId queries, this one wraps the id in LastInsertRowId, whose rowId
 * is nullable.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver

/** DBNote's queries. */
class NoteQueries(driver: SqlDriver) : SqlQueries(driver) {
  fun insert(date: Long, text: String) {
    driver.execute(-1671677833, "INSERT INTO DBNote(date, text)\nVALUES (?, ?)", 2) {
      bindLong(0, date)
      bindString(1, text)
    }
    driver.notifyListeners("DBNote")
  }

  fun lastInsertRowId(): Query<LastInsertRowId> =
    DriverQuery(driver, -1876317976, emptyArray(), "DBNote.sq:lastInsertRowId", "SELECT last_insert_rowid() AS rowId", null) {
      // There is no !! here, so a NULL result reaches rowId as null instead of throwing.
      LastInsertRowId(it.getLong(0))
    }

  /**
   * Only text changes, and date keeps its inserted value.
   */
  fun updateText(text: String, id: Long) {
    driver.execute(-553989036, "UPDATE DBNote\nSET text = ?\nWHERE id = ?", 2) {
      bindString(0, text)
      bindLong(1, id)
    }
    driver.notifyListeners("DBNote")
  }

  fun deleteById(id: Long) {
    driver.execute(1506012891, "DELETE FROM DBNote\nWHERE id = ?", 1) { bindLong(0, id) }
    driver.notifyListeners("DBNote")
  }

  data class LastInsertRowId(val rowId: Long?)
}
