package content

import model.PartOfSpeech

/** A tapped word: [id], the word looked up (its lemma), and its part of speech ([typeName], a [ContentType] name). */
data class ArticleRef(val id: String, val typeName: String)

/** The part of speech of a tapped word; [UNKNOWN] for a tag with none. */
enum class ContentType(val partOfSpeech: PartOfSpeech) {
    Noun(PartOfSpeech.Noun), Verb(PartOfSpeech.Verb), Adjective(PartOfSpeech.Adjective), Adverb(PartOfSpeech.Adverb),
    Pronoun(PartOfSpeech.Pronoun), Preposition(PartOfSpeech.Preposition), Conjunction(PartOfSpeech.Conjunction),
    Interjection(PartOfSpeech.Interjection), UNKNOWN(PartOfSpeech.Undefined),
}
