/*
 * Holds SQL whose argument values are stored as closures, not bound at once. Each bind call
 * replaces the closure for its slot. bindTo later runs the closures against a program, shifting
 * zero-based slots to SQLite's one-based ones. executeQuery opens a raw query through a cursor
 * factory built with this statement, maps the cursor and closes it. execute is not supported, and
 * close has nothing to release.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.db.SqlDatabase
import app.cash.sqldelight.db.QueryResult
import app.sqlite.CursorFactory
import app.sqlite.SqlDriverConfig
import app.sqlite.SqlProgram

class DeferredSqlStatement(
  private val sql: String,
  private val database: SqlDatabase,
  parameters: Int
) : SqlStatement {
  // One binder per argument slot, applied when the query runs
  private val parameters: ArrayList<((SqlProgram) -> Unit)?> = ArrayList(parameters)

  /**
   * The list is filled with nulls so that set(index) works. An index outside 0 until parameters
   * throws.
   */
  init {
    for (i in 0 until parameters) {
      this.parameters.add(null)
    }
  }

  override fun bindBoolean(index: Int, boolean: Boolean?) {
    this.parameters[index] = { program ->
      if (boolean == null) {
        program.bindNull(index + 1)
      } else {
        program.program.bindLong(index + 1, if (boolean) 1L else 0L)
      }
    }
  }

  override fun bindLong(index: Int, long: Long?) {
    this.parameters[index] = { program ->
      if (long == null) {
        program.bindNull(index + 1)
      } else {
        program.program.bindLong(index + 1, long)
      }
    }
  }

  override fun bindDouble(index: Int, double: Double?) {
    this.parameters[index] = { program ->
      if (double == null) {
        program.bindNull(index + 1)
      } else {
        program.program.bindDouble(index + 1, double)
      }
    }
  }

  override fun bindString(index: Int, string: String?) {
    this.parameters[index] = { program ->
      if (string == null) {
        program.bindNull(index + 1)
      } else {
        program.program.bindString(index + 1, string)
      }
    }
  }

  override fun executeQuery(mapper: (CursorReader) -> QueryResult<*>): Any? {
    val sqlDriver = this.database as SqlDriverConfig
    val cursorFactory = CursorFactory(0, this)
    // The argument array is empty, so bound values can reach the query only through the binder
    // closures, which bindTo applies.
    val cursor = sqlDriver.database.rawQueryWithFactory(
      SQLiteDatabase.CursorFactory(cursorFactory::newCursor),
      this.sql,
      SqlDriverConfig.EMPTY_ARGS,
      null
    )
    // The cursor is closed once the mapper returns, and only the unwrapped value leaves this
    // method.
    return cursor.use { (mapper(CursorReader(it)) as QueryResult<*>).value }
  }

  override fun execute(): Long {
    throw UnsupportedOperationException()
  }

  override fun close() {
  }

  /**
   * Binders run in slot order, and slots never bound are skipped.
   */
  fun bindTo(program: SqlProgram) {
    for (binder in parameters) {
      binder?.invoke(program)
    }
  }

  override fun toString(): String {
    return this.sql
  }
}
