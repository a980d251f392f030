/*
 * A dashboard list row for one article, view type 1201, keyed by the article id.
 */
package app.dashboard2

import kotlin.String
import app.model.ListItemBase
import kotlinx.datetime.Instant

class ArticleItem(
        id: String,
        val title: String,
        val source: String?,
        sourceName: String,
        sourceCategory: String,
        date: Instant,
        val link: String,
        val isFeatured: Boolean
) : ListItemBase(1201, id) {
    /**
     * Two rows match only when the base check passes, the other is also an article and both have
     * the same featured flag.
     */
    override fun matches(other: ListItemBase): Boolean {
        return if (super.matches(other) && other is ArticleItem) {
            isFeatured == other.isFeatured
        } else {
            false
        }
    }
}
