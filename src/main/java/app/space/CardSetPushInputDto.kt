package app.space

import app.model.Card
import app.model.CardSet
import app.model.CardSetSettings
import app.model.CardSettings
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import model.PartOfSpeech

/** A card set as sync sends and receives it: [id] is the backend's id, null until the backend gave one. */
@Serializable
data class CardSetPushInputDto(
    val id: String?,
    val creationId: String,
    val name: String,
    val creationDate: Instant,
    val modificationDate: Instant,
    val cards: List<CardPushDto>,
    val tags: List<String> = emptyList(),
    val description: String = "",
    val source: String? = null,
    val isAvailableInSearch: Boolean = false,
)

/** A card as sync sends and receives it; the term frequency and spans stay local. */
@Serializable
data class CardPushDto(
    val id: String?,
    val creationId: String,
    val creationDate: Instant,
    val modificationDate: Instant,
    val term: String,
    val partOfSpeech: PartOfSpeech,
    val transcription: List<String> = emptyList(),
    val definitions: List<String> = emptyList(),
    val labels: List<String> = emptyList(),
    val synonyms: List<String> = emptyList(),
    val antonyms: List<String> = emptyList(),
    val examples: List<String> = emptyList(),
    val audioFiles: List<String> = emptyList(),
    val progressLevel: Int = 0,
    val progressLastMistakeCount: Int = 0,
    val progressLastLessonDate: Instant? = null,
)

/** The pull's answer: the sets changed since the date asked for, and the ids of every set the backend holds. */
@Serializable
data class CardSetPullResponse(
    val cardSets: List<CardSetPushInputDto>,
    val cardSetIds: List<String>,
    val latestModificationDate: Instant,
)

fun CardSet.toPushDto() = CardSetPushInputDto(remoteId.ifEmpty { null }, creationId, name, date, modificationDate,
    cards.map { card ->
        CardPushDto(card.remoteId.ifEmpty { null }, card.creationId, card.creationDate, card.modificationDate, card.term,
            card.partOfSpeech, card.transcription, card.definitions, card.labels, card.synonyms, card.antonyms, card.examples,
            card.audioFiles, card.progress.progressLevel, card.progress.progressLastMistakeCount, card.progress.progressLastLessonDate)
    }, tags, info.description, info.source, isAvailableInSearch)

/**
 * The set to store locally. Its spans are marked out of date and its term frequencies unset (-2), so
 * the span and frequency updates fill them.
 */
fun CardSetPushInputDto.toCardSet() = CardSet(0, id.orEmpty(), name, creationDate, modificationDate,
    cards.map { card ->
        Card(0, card.id.orEmpty(), card.creationDate, card.modificationDate, card.term, card.definitions, card.labels,
            emptyList(), card.partOfSpeech, card.transcription, card.audioFiles, card.synonyms, card.antonyms, card.examples,
            emptyList(), CardSettings(card.progressLevel, card.progressLastMistakeCount, card.progressLastLessonDate),
            true, true, card.creationId, -2.0)
    }, emptyList(), creationId, CardSetSettings(description, source), isAvailableInSearch, tags)
