/*
 * Binds a term and an id to a prepared statement; the constructor's parameter order decides
 * whether the id goes first (kind 0) or the term goes first (kind 1).
 */
package app.database3

import app.cash.sqldelight.db.SqlPreparedStatement

class TermStatementBinder : (SqlPreparedStatement) -> Unit {
    val kind: Int
    val term: String
    val id: Long

    constructor(id: Long, term: String) {
        this.kind = 0
        this.term = term
        this.id = id
    }

    constructor(term: String, id: Long) {
        this.kind = 1
        this.term = term
        this.id = id
    }

    /**
     * Only kinds 0 and 1 are ever set, so one of the two branches always runs.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        when(kind) {
            0 -> {
                statement.bindLong(0, id)
                statement.bindString(1, term)
            }
            1 -> {
                statement.bindString(0, term)
                statement.bindLong(1, id)
            }
        }
    }
}
