package convert

import content.ContentType
import topics.Topic

object Converters {
    /** The topic of a word's part of speech, with no words of its own. */
    fun topicOf(type: ContentType): Topic = Topic(type.partOfSpeech, emptyList())
}
