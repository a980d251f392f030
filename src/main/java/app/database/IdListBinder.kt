package app.database

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds [ids] (Longs), in order, to an IN list of as many placeholders. [kind] names the delete it
 * serves (0 cards, 1 card sets, 2 set-to-card relations); all bind alike.
 */
class IdListBinder(private val ids: List<*>, val kind: Int) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    ids.forEachIndexed { i, id -> statement.bindLong(i, id as Long) }
  }
}
