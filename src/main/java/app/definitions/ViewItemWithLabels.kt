package app.definitions

import ui.items.LessonItem

/** A form of the word with its pronunciation, and the labels shown beside the first form. */
class ViewItemWithLabels(val text: Pair<String, String?>, val translationsToPrimary: List<String>) : LessonItem(124, text)
