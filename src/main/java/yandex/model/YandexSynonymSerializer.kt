/*
 * Converts YandexSynonym to and from kotlinx.serialization formats through a five-element
 * descriptor. Its index order is text, num, pos, gen, asp, and childSerializers, serialize and
 * deserialize all share it. YandexDefinitionSerializer uses it for each item of the syn list.
 * Serialization writes text always and each optional string only when non-null or when the format
 * encodes defaults. Deserialization collects keys in input order and fails when text is missing.
 */
package yandex.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in is needed because GeneratedSerializer is marked as internal serialization API.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object YandexSynonymSerializer : GeneratedSerializer<YandexSynonym> {
    /**
     * The indices 0 to 4 used in both methods come from this order, so reordering requires
     * renumbering them.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.rentario.garvaren.shared.apiproviders.yandex.model.YandexSynonym") {
        element("text", String.serializer().descriptor, isOptional = false)
        element("num", String.serializer().nullable.descriptor, isOptional = true)
        element("pos", String.serializer().nullable.descriptor, isOptional = true)
        element("gen", String.serializer().nullable.descriptor, isOptional = true)
        element("asp", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * The order matches the descriptor element by element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: YandexSynonym) {
        encoder.encodeStructure(descriptor) {
            // text has no default and is written unconditionally.
            encodeStringElement(descriptor, 0, value.text)
            if (shouldEncodeElementDefault(descriptor, 1) || value.num != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.num)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.pos != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.pos)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.gender != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.gender)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.asp != null) {
                // With default Json settings a null asp produces no key at all, rather than an
                // explicit null.
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.asp)
            }
        }
    }

    override fun deserialize(decoder: Decoder): YandexSynonym = decoder.decodeStructure(descriptor) {
        // Each local stays null when its key is absent; for text that null triggers the exception
        // after the loop.
        var _text: String? = null
        var _num: String? = null
        var _pos: String? = null
        var _gender: String? = null
        var _asp: String? = null

        loop@ while (true) {
            // For {"asp":"q","text":"w"} the indices are 4, then 0, then DECODE_DONE, giving text
            // w, asp q and null elsewhere. If an index repeats, the last decoded value wins. An
            // index above 4 throws SerializationException.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> _text = decodeStringElement(descriptor, i)
                1 -> _num = decodeNullableSerializableElement(descriptor, i, String.serializer(), _num)
                2 -> _pos = decodeNullableSerializableElement(descriptor, i, String.serializer(), _pos)
                3 -> _gender = decodeNullableSerializableElement(descriptor, i, String.serializer(), _gender)
                4 -> _asp = decodeNullableSerializableElement(descriptor, i, String.serializer(), _asp)
                else -> throw SerializationException("An unknown field for index $i")
            }
        }

        // "text" is the only required element
        if (_text == null) throw MissingFieldException("text", descriptor.serialName)
        // YandexSynonym is built from five values in the order text, num, pos, gender, asp.
        YandexSynonym(_text, _num, _pos, _gender, _asp)
    }
}
