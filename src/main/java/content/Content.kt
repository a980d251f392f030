package content

import model.PartOfSpeech

/** The article a tapped word is in, with the word's part of speech ([typeName], a [ContentType] name). */
data class ArticleRef(val id: Long, val typeName: String)

/** The part of speech of a tapped word; [UNKNOWN] for a tag with none. */
enum class ContentType(val partOfSpeech: PartOfSpeech) {
    Noun(PartOfSpeech.Noun), Verb(PartOfSpeech.Verb), Adjective(PartOfSpeech.Adjective), Adverb(PartOfSpeech.Adverb),
    Pronoun(PartOfSpeech.Pronoun), Preposition(PartOfSpeech.Preposition), Conjunction(PartOfSpeech.Conjunction),
    Interjection(PartOfSpeech.Interjection), UNKNOWN(PartOfSpeech.Undefined),
}
