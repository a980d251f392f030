/*
 * Wraps one SELECT as a SQLDelight Query. execute runs it through the driver with the optional id
 * bound. Listeners are registered on the query's tables, so notifyListeners on any of them tells
 * observers to re-run it. With an empty tables array, as in the lastInsertRowId queries, no notify
 * reaches those listeners.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/** A generated query with at most one Long parameter; it re-runs when one of its tables changes. */
class DriverQuery<out T : Any>(
  private val driver: SqlDriver,
  private val identifier: Int,
  private val tables: Array<String>,
  private val label: String,
  private val sql: String,
  private val id: Long?,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  /**
   * The tables array is spread so that one listener is registered on each table the query reads.
   */
  override fun addListener(listener: Listener) = driver.addListener(*tables, listener = listener)

  override fun removeListener(listener: Listener) = driver.removeListener(*tables, listener = listener)

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
    driver.executeQuery(identifier, sql, mapper, if (id == null) 0 else 1) {
      if (id != null) bindLong(0, id)
    }

  override fun toString() = label
}
