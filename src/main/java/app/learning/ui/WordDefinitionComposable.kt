package app.learning.ui

import D.C0_2
import W.v3_2
import Z0.O_2
import a0.r_2
import j9.z_2
import o0.m_2
import x9.h_2

object WordDefinitionComposable :
    h_2 {

    /**
     * p5 holds 3-bit change slots: scope in 0x6, text in 0x30, ts in 0x180. Where the caller gave
     * none, composer.f supplies 4 (changed) or 2/16/128 (same).
     */
    override fun h(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        val scope = p1 as C0_2
        val text = p2 as String
        val ts = p3 as O_2
        val composer = p4 as r_2
        val changed = (p5 as Number).toInt()
        var i = if ((changed and 6) == 0) {
            (if (composer.f(scope)) 4 else 2) or changed
        } else {
            changed
        }

        if ((changed and 0x30) == 0) {
            i = i or
                    if (composer.f(text)) 32 else 16
        }

        if ((changed and 0x180) == 0) {
            i = i or
                    if (composer.f(ts)) 256 else 128
        }

        // Skips through U() only when the masked bits equal 1170 (0x492) and bit 0 is clear.
        if (composer.R(i and 1, (i and 0x493) != 1170)) {
            // Moves text's slot to the first position (0xe) and ts's slot to 0x380000 of the
            // callee's mask.
            v3_2.b(
                text,
                scope.a(m_2.a, 1.0f),
                0L,
                0L,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                ts,
                composer,
                (i shr 3) and 0xe,
                (i shl 12) and 0x380000,
                65532
            )
        } else {
            composer.U()
        }

        return z_2.a
    }
}
