package convert

import content.ContentType
import topics.Topic

object Converters {
    /** The topic of a tapped word's part of speech. */
    fun topicOf(type: ContentType): Topic = Topic(type.partOfSpeech)
}
