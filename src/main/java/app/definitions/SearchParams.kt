package app.definitions

import model.PartOfSpeech

/**
 * A sense to save as a card: [head] the word, its definitions ([Head.senses]) and labels ([Head.tags]);
 * [details] its synonyms ([Details.notes]), transcriptions ([Details.images]), audio files, examples
 * and antonyms ([Details.extras]).
 */
class SearchParams(val head: Head, val details: Details, val partOfSpeech: PartOfSpeech) {
    class Head(val word: String, val senses: List<String>, val tags: List<String>)

    class Details(val notes: List<String>?, val images: List<String>?, val audio: List<String>, val examples: List<String>?, val extras: List<String>?)

    companion object {
        /** The sense of a definition row. */
        fun of(item: WordItem): SearchParams {
            val group = item.source.group
            val section = item.source.entry
            return SearchParams(
                Head(group.word, section.definitions, section.tags.orEmpty()),
                Details(section.synonyms, group.details, emptyList(), section.examples, section.notes),
                item.source.category,
            )
        }
    }
}
