/*
 * Pairs a card id with its term; `toString` prints it under the query's name.
 */
package app.database3

data class UndefinedFrequencyTerm(val id: Long, val term: String) {
    override fun toString(): String = "SelectCardsWithUndefinedFrequency(id=$id, term=$term)"
}
