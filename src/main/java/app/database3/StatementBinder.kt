/*
 * Binds is_read at index 0 and id at index 1 of a statement, and any other argument type throws
 * ClassCastException.
 */
package app.database3

import app.database.SqlStatement

public class StatementBinder(
  public val is_read: Boolean,
  public val id: Long,
) : (Any) -> Unit {
  override fun invoke(stmt: Any) {
    val statement = stmt as SqlStatement
    statement.bindBoolean(0, is_read)
    statement.bindLong(1, id)
  }
}
