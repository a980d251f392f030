package lexicon

import topics.Topic

object Lexicon {
    /** The words to look up for a topic. */
    fun wordsFor(topic: Topic): List<String> = topic.words
}
