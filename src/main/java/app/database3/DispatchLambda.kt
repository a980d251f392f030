package app.database3

import app.cash.sqldelight.db.SqlPreparedStatement

/** Binds a generated query's arguments, by kind: 25 to 27 for CardSetQuery, the others for SelectQuery2. */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(val kind: Int, val query: Any) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        when (kind) {
            25, 26, 27 -> statement.bindLong(0, (query as CardSetQuery).modifiedSince)
            24 -> statement.bindLong(0, (query as SelectQuery2).argument as Long?)
            // ActionLambda's kinds 1 and 2: the words of SelectQuery2's frequency queries
            1 -> {
                val query = query as SelectQuery2
                (query.argument as ArrayList<String>).forEachIndexed { index, s -> statement.bindString(index, s) }
            }
            2 -> {
                val query = query as SelectQuery2
                statement.bindString(0, query.argument as String?)
            }
            // One id per placeholder of the IN list
            else -> ((query as SelectQuery2).argument as Collection<*>).forEachIndexed { index, id ->
                statement.bindLong(index, id as Long)
            }
        }
    }
}
