package app.definitions

import ui.items.ItemSize
import ui.items.LessonItem

/** A word with its label (a synonym with its antonym); [isLast] ends the section. */
class LabeledItem(val word: Pair<String, String?>, val size: ItemSize, val isLast: Boolean) : LessonItem(123, word)
