package app.definitions

import app.model.ListItemBase
import ui.items.LessonItem

/** A group of rows shown together, such as a card's definitions. */
class ViewItem(val items: List<ListItemBase>) : LessonItem(125, items.map { it.value })
