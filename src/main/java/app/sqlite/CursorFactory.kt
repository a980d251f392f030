package app.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.database.DeferredSqlStatement

/** Binds a deferred statement's parameters to the query SQLite compiled, then opens its cursor. */
class CursorFactory(private val flags: Int, private val statement: DeferredSqlStatement) {
  @Suppress("UNUSED_PARAMETER")
  fun newCursor(db: SQLiteDatabase?, driver: SQLiteCursorDriver, editTable: String?, query: SQLiteQuery): Cursor {
    statement.bindTo(SqlProgram(query))
    return SQLiteCursor(driver, editTable, query)
  }
}
