/*
 * Serializable push result: two nullable string-to-string id maps plus a required latest
 * modification time.
 */
package app.space

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class CardSetPushResponse(
    val cardSetIds: Map<String, String>?,
    val cardIds: Map<String, String>?,
    val latestModificationDate: Instant,
)
