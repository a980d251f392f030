package app.model

import app.cards.TermSpanDto
import model.PartOfSpeech
import kotlinx.datetime.Instant

/** One card of a set, as a DBCard row holds it. */
data class Card(
    val id: Long,
    val remoteId: String,
    val creationDate: Instant,
    val modificationDate: Instant,
    val term: String,
    val definitions: List<String>,
    val labels: List<String>,
    val definitionTermSpans: List<TermSpanDto>,
    val partOfSpeech: PartOfSpeech,
    val transcription: List<String>,
    val audioFiles: List<String>,
    val synonyms: List<String>,
    val antonyms: List<String>,
    val examples: List<String>,
    val exampleTermSpans: List<TermSpanDto>,
    val progress: CardSettings,
    val needToUpdateDefinitionSpans: Boolean,
    val needToUpdateExampleDefinitionSpans: Boolean,
    val creationId: String,
    val termFrequency: Double,
)
