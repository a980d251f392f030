/*
 * Adapts a compiled SQLite statement for write statements. Bind indexes are zero-based and shifted
 * to SQLite's one-based slots, null binds NULL, and booleans are stored as 1 or 0. execute returns
 * the number of rows changed. Queries are not supported.
 */
package app.database

import app.cash.sqldelight.db.QueryResult
import app.sqlite.SqlStatementHolder

class AndroidSqlStatement(
  private val statement: SqlStatementHolder
) : SqlStatement {
  override fun bindBoolean(index: Int, boolean: Boolean?) {
    if (boolean == null) {
        statement.bindNull(index + 1)
    } else {
        val longValue = if (boolean) 1L else 0L
        statement.program.bindLong(index + 1, longValue)
    }
  }

  override fun bindLong(index: Int, long: Long?) {
    if (long == null) {
        statement.bindNull(index + 1)
    } else {
        val longValue = long
        statement.program.bindLong(index + 1, longValue)
    }
  }

  override fun bindDouble(index: Int, double: Double?) {
    if (double == null) {
        statement.bindNull(index + 1)
    } else {
        val doubleValue = double
        statement.program.bindDouble(index + 1, doubleValue)
    }
  }

  override fun bindString(index: Int, string: String?) {
    if (string == null) {
        statement.bindNull(index + 1)
    } else {
        val stringValue = string
        statement.program.bindString(index + 1, stringValue)
    }
  }

  /**
   * Reads use DeferredSqlStatement instead, because QueryDriver creates this class only for
   * execute.
   */
  override fun executeQuery(mapper: (CursorReader) -> QueryResult<*>): Any? {
    throw UnsupportedOperationException()
  }

  override fun execute(): Long {
    // executeUpdateDelete returns the number of rows the statement changed.
    val executeUpdateDelete = statement.statement.executeUpdateDelete()
    return executeUpdateDelete.toLong()
  }

  override fun close() {
    statement.close()
  }
}
