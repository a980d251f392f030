/*
 * Serializes a state with one optional boolean element, dummyValue, against the descriptor built
 * once here. Decoding loops over element indices until -1. Element 0 is recorded in dummyValue and
 * as bit 1 of decode_flag, any other index throws da.l_2, and both values go to DummyState.
 */
package app.event

import ha.E_2
import ha.c0_2
import ha.e0_2
import ja.B_2

object SettingsStateSerializer : E_2<DummyState> {
    private val descriptor: fa.g_2 = e0_2(
        "com.rentario.garvaren.shared.features.settings.vm.SettingsVM.State",
        this,
        1
    ).apply {
        k("dummyValue", true)
    }

    override fun c(): Array<da.b_2<*>> = arrayOf(
        ha.g_2.a
    )

    override fun d(decoder: ga.b_2): DummyState {
        var dummyValue = false
        var decode_flag = 0
        decoder.x(descriptor).run {
            var loop = true
            while (loop) {
                when (val index = p(descriptor)) {
                    -1 -> {
                        loop = false
                    }

                    0 -> {
                        dummyValue = b(descriptor, 0)
                        decode_flag = decode_flag or 1
                    }

                    else -> {
                        throw da.l_2(index)
                    }
                }
            }
            v(descriptor)
        }
        return DummyState(
            decode_flag, dummyValue
        )
    }

    override fun a(): Array<da.b_2<*>> = c0_2.b

    override fun b(encoder: B_2, value: DummyState) {
        encoder.a(descriptor).apply {
            // dummyValue is written when it is true or when y(descriptor) returns true; otherwise
            // a false value is left out and decodes back to the false default.
            if (y(descriptor) || value.dummyValue) {
                c(descriptor, 0, value.dummyValue)
            }
            w(descriptor)
        }
    }

    override fun e(): fa.g_2 = descriptor
}
