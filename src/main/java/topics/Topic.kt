package topics

import model.PartOfSpeech

/** A part of speech an entry's senses are under, or the tapped word's tag ([PartOfSpeech.Undefined] for none). */
data class Topic(val partOfSpeech: PartOfSpeech)
