package app.util

import app.model.ListItemBase

/** List helpers of the local dashboard rows. */
object ListUtils {
    /**
     * Adds to [items] the rows of [saved] that none of them matches: before them when [savedFirst],
     * after them otherwise.
     */
    fun mergeInto(items: MutableList<Any>, saved: List<Any>, savedFirst: Boolean) {
        val added = saved.filter { row -> items.none { it == row || (it is ListItemBase && row is ListItemBase && it.matches(row)) } }
        if (savedFirst) items.addAll(0, added) else items.addAll(added)
    }
}
