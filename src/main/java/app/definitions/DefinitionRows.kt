package app.definitions

import app.model.ListItemBase
import app.words.WordGroup
import app.words.WordSection
import model.PartOfSpeech
import ui.text.StringDesc

// The rows of the definitions list, in the order DefinitionsViewModel.appendSections adds them.

/** A part of speech's heading. */
class GroupHeader(val categoryName: String, val categoryKey: PartOfSpeech, val stableId: Long) : ListItemBase(101, categoryKey)

/** Where a definition row came from: the word's entry, the part of speech and the sense. */
class WordItemSource(val group: WordGroup, val category: PartOfSpeech, val entry: WordSection)

/** One definition of a sense; the first one of the sense shows the sense's tags. */
class WordItem(val definition: String, val source: WordItemSource, val showTags: Boolean, val tags: List<String>) : ListItemBase(102, definition)

class SectionTitle(val title: StringDesc) : ListItemBase(103, title)

class TagItem(val text: String, val isLast: Boolean) : ListItemBase(104, text)

/** An example or a synonym. */
class SynonymRow(val text: String) : ListItemBase(105, text)

/** The word's heading: the word, its transcriptions and the source its entry came from. */
class WordHeader(val word: String, val details: List<String>, val stableId: Long, val source: Any) : ListItemBase(106, word)

/** The dictionaries the entry came from. */
class InfoLine(val text: String, val stableId: Long) : ListItemBase(107, text)

class ChipList(val chips: List<String>) : ListItemBase(108, chips)
