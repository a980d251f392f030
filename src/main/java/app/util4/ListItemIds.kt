package app.util4

import app.html2.TimestampHolder
import app.model.ListItemBase
import ui.items.LessonItem

/** CommonUtils' id assignment, for rows with an id (ui.items.LessonItem). */
object ListItemIds {
    /**
     * Gives each new row without an id the id of an old row it matches, else the generator's next
     * value; an old row lends its id once.
     */
    fun diffAndAssignIds(items: List<ListItemBase>, prevItems: List<ListItemBase>, idGenerator: TimestampHolder) {
        val old = prevItems.filterIsInstance<LessonItem>().toMutableList()
        for (item in items) {
            if (item !is LessonItem || item.id != 0L) continue
            val match = old.firstOrNull { it.javaClass == item.javaClass && it.matches(item) }
            if (match != null) {
                item.id = match.id
                old.remove(match)
            } else {
                idGenerator.timestamp += 1L
                item.id = idGenerator.timestamp
            }
        }
    }
}
