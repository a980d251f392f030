package app.model

import kotlinx.datetime.Instant

/** A card set, as a DBCardSet row holds it, with its cards. */
data class CardSet(
    val id: Long,
    val remoteId: String,
    val name: String,
    val date: Instant,
    val modificationDate: Instant,
    val cards: List<Card>,
    val terms: List<String>,
    val creationId: String,
    val info: CardSetSettings,
    val isAvailableInSearch: Boolean,
    val tags: List<String>,
)

/** A set's description and source link. */
data class CardSetSettings(val description: String, val source: String?)

/** A set in the sets list. */
data class CardSetRow(
    val card_set_id: Long,
    val card_set_name: String,
    val created_at: Instant,
    val updated_at: Instant,
    val repeats: Float,
    val progress: Float,
    val remote_id: String?,
    val description: String?,
    val labels: List<String>,
)
