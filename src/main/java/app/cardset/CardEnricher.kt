package app.cardset

import app.model.Card
import dict.trie.CardSetImporter

/**
 * What the dictionaries give a card: the transcriptions of its term's entries ([extra], the card's own when they have
 * none), and their definitions and examples for a card whose definitions or examples are all blank (else null).
 */
class Enrichment(val extra: List<String>, val primaryValues: List<String>?, val secondaryValues: List<String>?)

/** Enriches the editor's cards, one [Enrichment] a card, from the loaded dictionaries' entries of their terms. */
class CardEnricher(private val dictionaries: CardSetImporter) {
    suspend fun enrich(cards: List<Card>): List<Enrichment> = cards.map { card ->
        val entries = dictionaries.value.value.data.orEmpty().flatMap { it.findEntries(listOf(card.term)) }
        val senses = entries.flatMap { it.definitions.values.flatten() }
        Enrichment(entries.flatMap { it.aliases }.distinct().ifEmpty { card.transcription },
            senses.flatMap { it.definitions }.distinct().takeIf { it.isNotEmpty() && card.definitions.all(String::isBlank) },
            senses.flatMap { it.examples }.distinct().takeIf { it.isNotEmpty() && card.examples.all(String::isBlank) })
    }
}

/** The enrichment's names of a card's fields: its transcription (extra), definitions (primary) and examples (secondary). */
val Card.primaryValues: List<String> get() = definitions
val Card.secondaryValues: List<String> get() = examples
fun Card.copy(extra: List<String>, primaryValues: List<String>, secondaryValues: List<String>) =
    copy(transcription = extra, definitions = primaryValues, examples = secondaryValues)
