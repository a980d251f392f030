package entries

import dictionary.labels.DictionaryLabels
import model.PartOfSpeech

/** One sense of a word: its translations, examples, synonyms, antonyms and labels. */
data class WordDefinition(
    val definitions: List<String>,
    val examples: List<String>,
    val synonyms: List<String>,
    val antonyms: List<String>,
    val labels: List<String>,
)

/**
 * A word as a dictionary gives it: the senses grouped by part of speech, the dictionaries' names
 * and the transcriptions ([t] lines).
 */
data class WordEntry(
    val term: String,
    val names: List<String>,
    val aliases: List<String>,
    val definitions: Map<PartOfSpeech, List<WordDefinition>>,
) {
    /** The headword. */
    val word: String get() = term

    /** What tells entries apart: the headword and the dictionaries it comes from. */
    fun key() = term to names

    /** How many senses each part of speech has. */
    val labels: Map<PartOfSpeech, Int> get() = definitions.mapValues { it.value.size }
}

/**
 * Collects one entry while its lines are read: the lines of the sense in progress go to examples
 * (translations), crossRefs ([ex] examples), synonyms and antonyms; [flush] closes the sense under
 * the current part of speech.
 */
class WordEntryBuilder {
    var term: String = ""
    val names = ArrayList<String>()
    var aliases: List<String> = emptyList()
    var partOfSpeech: PartOfSpeech = PartOfSpeech.Undefined
    /** The translations of the sense in progress; the first one takes the labels read before it. */
    val examples: MutableList<String> = object : ArrayList<String>() {
        override fun add(element: String): Boolean {
            if (isEmpty()) {
                senseLabels = labels.toList()
                labels.clear()
            }
            return super.add(element)
        }
    }
    var crossRefs: List<String> = emptyList()
    var synonyms: List<String> = emptyList()
    var antonyms: List<String> = emptyList()
    /** The labels read since the last translation: they belong to the next sense. */
    val labels = ArrayList<String>()
    private var senseLabels: List<String> = emptyList()
    var inSynonyms = false
    var inAntonyms = false
    private val definitions = LinkedHashMap<PartOfSpeech, MutableList<WordDefinition>>()

    fun hasPartOfSpeech(): Boolean = partOfSpeech != PartOfSpeech.Undefined

    /** True once the sense in progress holds anything. */
    fun isStarted(): Boolean =
        examples.isNotEmpty() || crossRefs.isNotEmpty() || synonyms.isNotEmpty() || antonyms.isNotEmpty()

    /** Closes the sense in progress; a sense without a translation is dropped. */
    fun flush() {
        if (examples.isNotEmpty()) {
            definitions.getOrPut(partOfSpeech) { ArrayList() } +=
                WordDefinition(examples.toList(), crossRefs, synonyms, antonyms, senseLabels)
        }
        examples.clear()
        crossRefs = emptyList()
        synonyms = emptyList()
        antonyms = emptyList()
        senseLabels = emptyList()
        inSynonyms = false
        inAntonyms = false
    }

    /** Closes the sense in progress and gives the entry, or null when it has no sense. */
    fun build(): WordEntry? {
        flush()
        if (definitions.isEmpty()) return null
        return WordEntry(term, names.toList(), aliases, definitions.mapValues { it.value.toList() })
    }

    fun clearAll() {
        flush()
        labels.clear()
        definitions.clear()
        term = ""
        names.clear()
        aliases = emptyList()
        partOfSpeech = PartOfSpeech.Undefined
    }
}

/** The part of speech of a dictionary label ("n", "vt", "сущ"...), or Undefined. */
fun PartOfSpeech.Companion.parse(label: String): PartOfSpeech {
    val key = label.trim().lowercase()
    @Suppress("UNCHECKED_CAST")
    val labels = DictionaryLabels.getPartOfSpeechLabels as List<Pair<String, PartOfSpeech>>
    return labels.firstOrNull { it.first == key }?.second
        ?: PartOfSpeech.entries.firstOrNull { it.name.lowercase() == key }
        ?: PartOfSpeech.Undefined
}
