package yandex.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded by YandexSynonymSerializer. Only text is required, and the other keys may be absent.
 */
@Serializable(with = YandexSynonymSerializer::class)
internal data class YandexSynonym(
    val text: String,
    val num: String? = null,
    val pos: String? = null,
    @SerialName("gen")
    val gender: String? = null,
    val asp: String? = null,
)
