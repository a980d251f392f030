package app.database3

class TermStatementBinder : (M3.h_2) -> Unit {
    val kind: Int
    val term: String
    val id: Long

    /**
     * Parameter order alone selects the kind. (id, term) binds id first and (term, id) binds term
     * first, so swapping arguments changes the binding order.
     */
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

    override fun invoke(statement: M3.h_2) {
        when(kind) {
            0 -> {
                statement.c(0, id)
                statement.a(1, term)
            }
            1 -> {
                statement.a(0, term)
                statement.c(1, id)
            }
        }
    }
}
