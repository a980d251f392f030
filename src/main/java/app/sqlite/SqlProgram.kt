package app.sqlite

import android.database.sqlite.SQLiteProgram

/** Binds the parameters of a compiled program (a statement or a query). */
open class SqlProgram(val program: SQLiteProgram) {
  fun bindNull(index: Int) {
    program.bindNull(index)
  }
}
