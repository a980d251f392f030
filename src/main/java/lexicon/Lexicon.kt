package lexicon

import model.PartOfSpeech
import topics.Topic

object Lexicon {
    /** The parts of speech a topic's definitions are filtered to: its own, none (all shown) for [PartOfSpeech.Undefined]. */
    fun wordsFor(topic: Topic): List<PartOfSpeech> =
        if (topic.partOfSpeech == PartOfSpeech.Undefined) emptyList() else listOf(topic.partOfSpeech)
}
