/*
 * Hand-written kotlinx.serialization serializer for DashboardState, with four optional elements.
 * Its fixed serial name lets stored state keep decoding. serialize writes only values that differ
 * from their defaults, unless the format asks for defaults. deserialize fills in any missing
 * elements and records in a bitmask which elements were present.
 */
package app.dashboard2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object DashboardStateSerializer : GeneratedSerializer<DashboardState> {
    public override val descriptor: SerialDescriptor

    init {
        // Element indexes 0 to 3 follow the order of these addElement calls, and serialize,
        // deserialize and childSerializers all rely on that order.
        val builder = PluginGeneratedSerialDescriptor("com.rentario.garvaren.shared.features.dashboard.vm.DashboardVM.State", this, 4)
        builder.addElement("selectedCategoryIndex", true)
        builder.addElement("isHeadlineBlockExpanded", true)
        builder.addElement("isCardSetBlockExpanded", true)
        builder.addElement("selectedCardSetTagIndex", true)
        descriptor = builder
    }

    public override fun serialize(encoder: Encoder, value: DashboardState) {
        val output = encoder.beginStructure(descriptor)
        // Default values (0 and false) are omitted unless the encoder is set to encode defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.selectedCategoryIndex != 0) {
            output.encodeIntElement(descriptor, 0, value.selectedCategoryIndex)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.isHeadlineBlockExpanded) {
            output.encodeBooleanElement(descriptor, 1, value.isHeadlineBlockExpanded)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.isCardSetBlockExpanded) {
            output.encodeBooleanElement(descriptor, 2, value.isCardSetBlockExpanded)
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.selectedCardSetTagIndex != 0) {
            output.encodeIntElement(descriptor, 3, value.selectedCardSetTagIndex)
        }

        output.endStructure(descriptor)
    }

    /**
     * The serializers must match the element order: Int, Boolean, Boolean, Int.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer()
        )
    }

    public override fun deserialize(decoder: Decoder): DashboardState {
        val input = decoder.beginStructure(descriptor)
        var reading = true
        // One bit per element read: 1 for category, 2 for headline, 4 for card sets, 8 for tag
        // index. Input holding only isCardSetBlockExpanded gives 4.
        var seenFields = 0
        // These starting values match the defaults that serialize leaves out.
        var selectedCategoryIndex = 0
        var selectedCardSetTagIndex = 0
        var isHeadlineBlockExpanded = false
        var isCardSetBlockExpanded = false

        while (reading) {
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            val index = input.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                // An index outside 0 to 3 makes decoding fail instead of being
                                // skipped.
                                throw UnknownFieldException(index)
                            }

                            selectedCardSetTagIndex = input.decodeIntElement(descriptor, 3)
                            seenFields = seenFields or 8
                        } else {
                            isCardSetBlockExpanded = input.decodeBooleanElement(descriptor, 2)
                            seenFields = seenFields or 4
                        }
                    } else {
                        isHeadlineBlockExpanded = input.decodeBooleanElement(descriptor, 1)
                        seenFields = seenFields or 2
                    }
                } else {
                    selectedCategoryIndex = input.decodeIntElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
            } else {
                reading = false
            }
        }

        input.endStructure(descriptor)
        // The argument order differs from the element order: the two ints come before the two
        // booleans.
        return DashboardState(
            seenFields,
            selectedCategoryIndex,
            selectedCardSetTagIndex,
            isHeadlineBlockExpanded,
            isCardSetBlockExpanded
        )
    }
}
