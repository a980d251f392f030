/*
 * Converts YandexDefinition to and from kotlinx.serialization formats using a hand-built
 * descriptor of eight elements. The element index order is ex, mean, syn, text, num, pos, gen,
 * asp, and childSerializers, serialize and deserialize all depend on it. Encoding always writes
 * text and writes each other element only when it is non-null or when the format asks for
 * defaults. Decoding reads elements into locals in whatever order the input gives, then builds the
 * object, and fails if text never appeared. Each item of the three lists is handled by
 * YandexExampleSerializer, YandexMeaningSerializer or YandexSynonymSerializer.
 */
package yandex.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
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
 * The opt-in is needed because GeneratedSerializer is marked by the library as internal
 * serialization API.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object YandexDefinitionSerializer : GeneratedSerializer<YandexDefinition> {
    /**
     * Element positions here are the indices used below, so adding or reordering an element means
     * renumbering every index in serialize, deserialize and childSerializers. Only text is
     * non-optional, so the input may omit any other key.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.rentario.garvaren.shared.apiproviders.yandex.model.YandexDefinition") {
        element("ex", ListSerializer(YandexExampleSerializer).nullable.descriptor, isOptional = true)
        element("mean", ListSerializer(YandexMeaningSerializer).nullable.descriptor, isOptional = true)
        element("syn", ListSerializer(YandexSynonymSerializer).nullable.descriptor, isOptional = true)
        element("text", String.serializer().descriptor, isOptional = false)
        element("num", String.serializer().nullable.descriptor, isOptional = true)
        element("pos", String.serializer().nullable.descriptor, isOptional = true)
        element("gen", String.serializer().nullable.descriptor, isOptional = true)
        element("asp", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * There is one serializer per descriptor element, in the same order; the nullable wrappers
     * match the nullable element descriptors.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(YandexExampleSerializer).nullable,
        ListSerializer(YandexMeaningSerializer).nullable,
        ListSerializer(YandexSynonymSerializer).nullable,
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: YandexDefinition) {
        encoder.encodeStructure(descriptor) {
            // With default Json settings shouldEncodeElementDefault is false, so a null list is
            // left out of the output rather than written as null; every optional element below
            // follows the same rule.
            if (shouldEncodeElementDefault(descriptor, 0) || value.examples != null) {
                encodeNullableSerializableElement(descriptor, 0, ListSerializer(YandexExampleSerializer), value.examples)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.meanings != null) {
                encodeNullableSerializableElement(descriptor, 1, ListSerializer(YandexMeaningSerializer), value.meanings)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.synonyms != null) {
                encodeNullableSerializableElement(descriptor, 2, ListSerializer(YandexSynonymSerializer), value.synonyms)
            }
            // text has no default and is written unconditionally.
            encodeStringElement(descriptor, 3, value.text)
            if (shouldEncodeElementDefault(descriptor, 4) || value.num != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.num)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.pos != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.pos)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.gender != null) {
                encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.gender)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.asp != null) {
                encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.asp)
            }
        }
    }

    override fun deserialize(decoder: Decoder): YandexDefinition = decoder.decodeStructure(descriptor) {
        // Each local starts null, so an element missing from the input stays null, which is also
        // that property's default.
        var _examples: List<YandexExample>? = null
        var _meanings: List<YandexMeaning>? = null
        var _synonyms: List<YandexSynonym>? = null
        var _text: String? = null
        var _num: String? = null
        var _pos: String? = null
        var _gender: String? = null
        var _asp: String? = null

        loop@ while (true) {
            // Indices arrive in input order, not descriptor order. For example,
            // {"text":"a","pos":"b"} yields 3, then 5, then DECODE_DONE, giving text a, pos b and
            // every other property null. If an index repeats, the local keeps the last decoded
            // value. Any index outside 0..7 throws SerializationException.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> _examples = decodeNullableSerializableElement(descriptor, i, ListSerializer(YandexExampleSerializer), _examples)
                1 -> _meanings = decodeNullableSerializableElement(descriptor, i, ListSerializer(YandexMeaningSerializer), _meanings)
                2 -> _synonyms = decodeNullableSerializableElement(descriptor, i, ListSerializer(YandexSynonymSerializer), _synonyms)
                3 -> _text = decodeStringElement(descriptor, i)
                4 -> _num = decodeNullableSerializableElement(descriptor, i, String.serializer(), _num)
                5 -> _pos = decodeNullableSerializableElement(descriptor, i, String.serializer(), _pos)
                6 -> _gender = decodeNullableSerializableElement(descriptor, i, String.serializer(), _gender)
                7 -> _asp = decodeNullableSerializableElement(descriptor, i, String.serializer(), _asp)
                else -> throw SerializationException("An unknown field for index $i")
            }
        }

        // "text" is the only required element
        if (_text == null) throw MissingFieldException("text", descriptor.serialName)
        // The check above smart-casts _text to non-null here, and the arguments follow the
        // constructor's parameter order.
        YandexDefinition(_examples, _meanings, _synonyms, _text, _num, _pos, _gender, _asp)
    }
}
