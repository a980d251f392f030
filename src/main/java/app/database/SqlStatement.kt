package app.database

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A statement of QueryDriver: either compiled and run at once (AndroidSqlStatement) or bound later
 * to a query (DeferredSqlStatement).
 */
interface SqlStatement : SqlPreparedStatement {
  // No table of this app has a BLOB column.
  override fun bindBytes(index: Int, bytes: ByteArray?) {
    throw UnsupportedOperationException()
  }

  fun executeQuery(mapper: (CursorReader) -> QueryResult<*>): Any?

  fun execute(): Long

  fun close()
}
