/*
 * Binds two longs to parameters 0 and 1 of a prepared statement, firstId and then secondId. Both
 * branches on kind bind identically, so every kind produces the same bindings.
 */
package app.database3

import app.cash.sqldelight.db.SqlPreparedStatement

class LongPairBinder(
    val kind: Int,
    val firstId: Long,
    val secondId: Long
) : (SqlPreparedStatement) -> Unit
{
    override fun invoke(o: SqlPreparedStatement)
    {
        val statement = o
        when (kind)
        {
            0 ->
            {
                statement.bindLong(0, firstId)
                statement.bindLong(1, secondId)
            }
            else ->
            {
                statement.bindLong(0, firstId)
                statement.bindLong(1, secondId)
            }
        }
    }
}
