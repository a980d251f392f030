/*
 * Runs DBArticle's SQL through the shared SqlDriver. insert writes one row and then signals
 * DBArticle's listeners. The select methods return DriverQuery objects that run only when executed
 * and re-run after that signal. lastInsertRowId reads SQLite's last_insert_rowid(), which is kept
 * per connection, so it gives the new article's id only when run right after insert on the same
 * connection.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import app.database3.ArticleFactory
import app.database3.DBArticle

/** DBArticle's queries. */
class ArticleQueries(driver: SqlDriver) : SqlQueries(driver) {
  fun insert(name: String, date: Long, style: String, link: String?) {
    // The 4 is the placeholder count, and binding indexes start at 0, so indexes 0 to 3 fill the
    // four ?s in column order. A null link binds SQL NULL.
    driver.execute(-501267585, "INSERT INTO DBArticle(name, date, style, link)\nVALUES (?, ?, ?, ?)", 4) {
      bindString(0, name)
      bindLong(1, date)
      bindString(2, style)
      bindString(3, link)
    }
    driver.notifyListeners("DBArticle")
  }

  fun selectById(id: Long): Query<DBArticle> =
    DriverQuery(driver, -711404364, arrayOf("DBArticle"), "DBArticle.sq:selectById",
      "SELECT id, name, date, style, link, isRead\nFROM DBArticle\nWHERE id = ?", id) {
      // Columns are read by position in SELECT order. Every column but link goes through !!, so a
      // NULL there throws NullPointerException.
      ArticleFactory()(it.getLong(0)!!, it.getString(1)!!, it.getLong(2)!!, it.getString(3)!!, it.getString(4), it.getBoolean(5)!!)
    }

  /** The articles list's rows, newest first. */
  fun <T : Any> selectShort(mapper: (Long, String, Long, String?, Boolean) -> T): Query<T> =
    DriverQuery(driver, 1458236651, arrayOf("DBArticle"), "DBArticle.sq:selectShort",
      "SELECT id, name, date, link, isRead\nFROM DBArticle\nORDER BY date DESC, id DESC", null) {
      // style is not selected here, so index 3 is link and index 4 is isRead, one position earlier
      // than in selectById.
      mapper(it.getLong(0)!!, it.getString(1)!!, it.getLong(2)!!, it.getString(3), it.getBoolean(4)!!)
    }

  fun lastInsertRowId(): Query<Long> =
    DriverQuery(driver, -1203718537, emptyArray(), "DBArticle.sq:lastInsertRowId", "SELECT last_insert_rowid()", null) {
      it.getLong(0)!!
    }
}
