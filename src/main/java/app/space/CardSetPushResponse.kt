package app.space

import kotlinx.datetime.Instant as ArticleDate
import kotlin.String as Id
import kotlinx.serialization.Serializable

/**
 * Both id maps may be null; latestModificationDate is always present.
 */
@Serializable
data class CardSetPushResponse(
    val cardSetIds: Map<Id, Id>?,
    val cardIds: Map<Id, Id>?,
    val latestModificationDate: ArticleDate,
)
