package topics

import model.PartOfSpeech

/** The senses of an entry under one part of speech, with the entry's words. */
data class Topic(val partOfSpeech: PartOfSpeech, val words: List<String>)
