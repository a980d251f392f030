package app.learning.ui

import W.s2_2
import W.z2_2
import a0.r_2
import j9.z_2
import x9.f_2

/**
 * kind 0 draws nothing. Any other kind forwards p1 to z2_2.c.
 */
class ComposableLambdaHolder(val kind: Int) : f_2 {
    companion object {
        @JvmField
        val contentLambda = ComposableLambdaHolder(0)

        @JvmField
        val itemLambda = ComposableLambdaHolder(1)
    }

    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as r_2
                val changed = (p3 as Number).toInt()
                // U() runs only when the composer reports the call may be skipped.
                if (!composer.R(changed and 1, (changed and 0x11) != 16)) {
                    composer.U()
                }

                return z_2.a
            }
            else -> {
                val data = p1 as s2_2
                val composer = p2 as r_2
                val changed = (p3 as Number).toInt()
                // Passes on only the first parameter's slot of changed.
                z2_2.c(data, null, null, 0L, 0L, 0L, 0.0f, composer, changed and 0xe)
                return z_2.a
            }
        }
    }
}
