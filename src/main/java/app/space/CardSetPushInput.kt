/*
 * Serializable push payload: updated card sets, current card set ids and a nullable latest
 * modification time.
 */
package app.space

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class CardSetPushInput(
    val updatedCardSets: List<CardSetPushInputDto>,
    val currentCardSetIds: List<String>,
    val latestModificationDate: Instant?,
)
