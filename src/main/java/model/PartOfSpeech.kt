package model

/**
 * A word's part of speech. Dictionary indexes store the ordinal, so new values go at the end.
 */
enum class PartOfSpeech {
    Noun,
    Verb,
    Adjective,
    Adverb,
    Pronoun,
    Preposition,
    Conjunction,
    Interjection,
    Abbreviation,
    Exclamation,
    PhrasalVerb,
    Undefined,
    ;

    companion object
}
