/*
 * Holds one record with a required text, optional examples, meanings and synonyms lists and
 * optional strings; on the wire these are named ex, mean, syn and gen, and
 * YandexDefinitionSerializer encodes them.
 */
package yandex.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = YandexDefinitionSerializer::class)
internal data class YandexDefinition(
    @SerialName("ex")
    val examples: List<YandexExample>? = null,
    @SerialName("mean")
    val meanings: List<YandexMeaning>? = null,
    @SerialName("syn")
    val synonyms: List<YandexSynonym>? = null,
    val text: String,
    val num: String? = null,
    val pos: String? = null,
    @SerialName("gen")
    val gender: String? = null,
    val asp: String? = null,
)
