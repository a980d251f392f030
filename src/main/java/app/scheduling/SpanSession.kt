package app.scheduling

import app.cards.DatabaseManager
import app.core2.SpanListAdapter
import app.model.Card
import app.text.IntPair

/** A run of span updates: it stores where each card's term stands in its definitions and examples. */
class SpanSession(private val database: DatabaseManager) {
    private val adapter = SpanListAdapter()

    fun update(card: Card) {
        database.driver.execute(null, "UPDATE DBCard SET definitionTermSpans = ?, exampleTermSpans = ?, " +
            "needToUpdateDefinitionSpans = 0, needToUpdateExampleDefinitionSpans = 0 WHERE id = ?", 3) {
            bindString(0, adapter.encode(card.definitions.map { termSpans(card.term, it) }))
            bindString(1, adapter.encode(card.examples.map { termSpans(card.term, it) }))
            bindLong(2, card.id)
        }
    }
}

/** The start and end offsets of each whole-word occurrence of [term] in [text], ignoring case. */
fun termSpans(term: String, text: String): List<IntPair> {
    if (term.isBlank()) return emptyList()
    return Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(term.trim()) + "(?![\\p{L}\\p{N}])", RegexOption.IGNORE_CASE)
        .findAll(text).map { IntPair(it.range.first, it.range.last + 1) }.toList()
}
