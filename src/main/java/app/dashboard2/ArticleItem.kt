package app.dashboard2

import app.html2.HtmlString
import app.model.ListItemBase
import app.time.ArticleDate

class ArticleItem(
        id: String,
        val title: String,
        val source: HtmlString?,
        sourceName: String,
        sourceCategory: String,
        date: ArticleDate,
        val link: String,
        val isFeatured: Boolean
) : ListItemBase(1201, id) {
    /**
     * A change in isFeatured makes the item differ even when the base identity matches.
     */
    override fun isSameAs(other: ListItemBase): Boolean {
        return if (super.isSameAs(other) && other is ArticleItem) {
            isFeatured == other.isFeatured
        } else {
            false
        }
    }
}
