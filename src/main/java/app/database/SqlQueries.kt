package app.database

import app.cash.sqldelight.db.SqlDriver

/** Base of the generated queries classes: their driver, and the listener signal after a write. */
open class SqlQueries(val driver: SqlDriver) {
  val database: QueryDriver
    get() = driver as QueryDriver

  /** Signals the listeners of every table that tableProvider names. */
  @Suppress("UNUSED_PARAMETER")
  fun notifyListeners(identifier: Int, tableProvider: (Any) -> Any?) {
    val tables = LinkedHashSet<String>()
    tableProvider { table: String -> tables.add(table) }
    driver.notifyListeners(*tables.toTypedArray())
  }

  companion object {
    /** "(?, ?, ?)" for an IN list of count values. */
    @JvmStatic
    fun placeholders(count: Int): String = (1..count).joinToString(", ", "(", ")") { "?" }
  }
}
