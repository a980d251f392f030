package app.db

import app.sqlite.SqlStatementHolder
import java.io.Closeable

/** The open database QueryDriver works on. */
interface SqlDatabase : Closeable {
  fun compileStatement(sql: String): SqlStatementHolder

  fun beginTransactionNonExclusive()

  fun setTransactionSuccessful()

  fun endTransaction()
}
