/*
 * A view item holding a list; content counts as the same only when the items lists are also equal.
 */
package app.event

import message.BaseMessage as ViewItem

class ItemListState(
    val items: List<*>
) : ViewItem(
    1003,
    Unit
) {
    override fun isContentSame(other: ViewItem): Boolean {
        return super.isContentSame(other) && items == (other as ItemListState).items
    }
}
