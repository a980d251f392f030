package app.sqlite

import android.database.sqlite.SQLiteStatement

/** A compiled statement that QueryDriver binds and runs. */
class SqlStatementHolder(val statement: SQLiteStatement) : SqlProgram(statement) {
  fun close() {
    statement.close()
  }
}
