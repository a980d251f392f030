package app.learning.ui

import a0.Z_2
import e1.w_2
import j9.z_2
import x9.d_2

/**
 * kind 0 submits the stored text. Other kinds store the new w_2 first, then submit its a.b.
 */
class KeyboardActionHandler(val onSubmit: d_2, val state: Z_2, val kind: Int) : d_2 {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = state.getValue() as String
                onSubmit.invoke(value)
                return z_2.a
            }
            else -> {
                val value = p1 as w_2
                state.setValue(value)
                onSubmit.invoke(value.a.b)
                return z_2.a
            }
        }

    }
}
