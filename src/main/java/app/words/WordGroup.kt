package app.words

import entries.WordEntry
import model.PartOfSpeech

/** One sense as the definitions list shows it; [notes] are the sense's antonyms, [tags] its labels. */
class WordSection(
    val definitions: List<String>,
    val synonyms: List<String>?,
    val examples: List<String>?,
    val notes: List<String>?,
    val tags: List<String>?,
)

/**
 * A word's entry as the definitions list shows it: the word, its transcriptions ([details]), the
 * dictionaries it came from ([labels]), its forms and its senses by part of speech.
 */
class WordGroup(
    val word: String,
    val details: List<String>,
    val labels: List<String>?,
    val forms: List<String>,
    val sections: Map<PartOfSpeech, List<WordSection>>,
) {
    companion object {
        fun of(entry: WordEntry): WordGroup = WordGroup(
            entry.term,
            entry.aliases,
            entry.names,
            emptyList(),
            entry.definitions.mapValues { (_, senses) ->
                senses.map { WordSection(it.definitions, it.synonyms, it.examples, it.antonyms, it.labels) }
            },
        )

        /** The entries of one word from several sources as one entry: their senses one after another. */
        fun merge(entries: List<WordEntry>): WordGroup {
            val groups = entries.map(::of)
            val sections = LinkedHashMap<PartOfSpeech, MutableList<WordSection>>()
            groups.forEach { group -> group.sections.forEach { (pos, list) -> sections.getOrPut(pos) { ArrayList() }.addAll(list) } }
            return WordGroup(groups.first().word, groups.flatMap { it.details }.distinct(),
                groups.flatMap { it.labels.orEmpty() }.distinct(), emptyList(), sections)
        }
    }
}

object PartOfSpeechNames {
    fun resolve(partOfSpeech: PartOfSpeech): String = partOfSpeech.name
}
