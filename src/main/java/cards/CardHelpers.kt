package cards

import app.model.Card
import model.PartOfSpeech
import ui.text.StringDesc

/** The lesson's view of a card: the word to type and what is shown around it. */
object CardHelpers {
    /** The part of speech's name. */
    fun toStringDesc(partOfSpeech: PartOfSpeech): StringDesc = StringDesc.raw(partOfSpeech.name)

    /** Pairs each of [main] with the [subtitle] at the same place, if there is one. */
    fun combine(main: List<String>, subtitle: List<String>): List<Pair<String, String?>> =
        main.mapIndexed { index, word -> word to subtitle.getOrNull(index) }
}

/** The word the learner types. */
val Card.text: String get() = term

/** The card's labels. */
val Card.tags: List<String> get() = labels

/** The forms of the word: the term. */
val Card.words: List<String> get() = listOf(term)

val Card.pronunciations: List<String> get() = transcription

/** The labels shown beside the word. */
val Card.translations: List<String> get() = labels

/** The meanings listed with the examples: the definitions. */
val Card.meanings: List<String> get() = definitions

/** The pronunciations, for a word's definitions. */
val Card.info: List<String> get() = transcription

fun List<String>.wrapValue(): String = joinToString(", ")
