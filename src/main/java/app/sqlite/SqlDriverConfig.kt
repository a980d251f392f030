package app.sqlite

import android.database.sqlite.SQLiteDatabase
import app.db.SqlDatabase

/** An Android SQLite database as QueryDriver uses it. */
class SqlDriverConfig(val database: SQLiteDatabase) : SqlDatabase {
  override fun compileStatement(sql: String) = SqlStatementHolder(database.compileStatement(sql))

  override fun beginTransactionNonExclusive() = database.beginTransactionNonExclusive()

  override fun setTransactionSuccessful() = database.setTransactionSuccessful()

  override fun endTransaction() = database.endTransaction()

  override fun close() = database.close()

  companion object {
    val EMPTY_ARGS = arrayOf<String>()
  }
}
