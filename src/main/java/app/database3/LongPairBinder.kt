package app.database3

import app.database.SqlStatement
import app.database.Callback

class LongPairBinder(
    val kind: Int,
    val firstId: Long,
    val secondId: Long
) : Callback
{
    override fun invoke(o: Any?): Any
    {
        val statement = o as SqlStatement
        // Both kinds bind the same way: firstId at index 0, secondId at index 1.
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
        return Unit
    }
}
