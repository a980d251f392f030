package ui.items

import app.model.ListItemBase
import model.PartOfSpeech
import ui.text.StringDesc

/** The text size of a lesson row. */
enum class ItemSize { SMALL, NORMAL }

/** A row with an id that stays the same when the list is rebuilt (0 until one is given). */
abstract class LessonItem(type: Int, tag: Any?) : ListItemBase(type, tag) {
    var id: Long = 0L
}

/** The card's heading: its part of speech. */
class TitleItem(val text: StringDesc, val partOfSpeech: PartOfSpeech, val persistentId: Long) : LessonItem(120, partOfSpeech)

/** A section's heading ("Synonyms", "Examples"). */
class SectionTitle(val title: StringDesc, val size: ItemSize) : LessonItem(121, title)

/** A line of text, such as an example or a definition. */
class WordItem(val text: String, val size: ItemSize) : LessonItem(122, text)
