/*
 * Holds two composable slot bodies, picked by kind, that each take a scope, a composer and an
 * integer of changed flags. In both, composer.R decides whether content is emitted; when it
 * returns false, composer.U is called instead. Kind 0 emits Y0_2.a using a value read through
 * composer.j, and any other kind emits v3_2.b with text from l4.d_2.x.
 */
package app.ui2

import D.C0_2
import D.r_2

import W.Y0_2
import W.i0_2
import W.v3_2

import app.compose.helpers.H_2

import x9.f_2

class SlotLambda(@JvmField val kind: Int) : f_2 {
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val listItemScope = p1 as r_2
                val composer = p2 as a0.r_2
                val changed = (p3 as Number).toInt()
                // For changed = 16, the expression (16 and 17) is 16, so R gets 0 and false; for
                // changed = 1 it gets 1 and true.
                if (composer.R(changed and 1, (changed and 17) != 16)) {
                    Y0_2.a(
                        H_2.n(M5.a_2.e, composer),
                        null,
                        (composer.j(i0_2.a) as v0.r_2).a,
                        composer,
                        56,
                        4,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val buttonScope = p1 as C0_2
                val composer = p2 as a0.r_2
                val changed = (p3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 17) != 16)) {
                    v3_2.b(
                        l4.d_2.x(M5.a_2.n1, composer),
                        null,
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
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }

    /**
     * These two shared instances cover both branches, so callers need not build their own.
     */
    companion object {
        @JvmField
        val ListItemSlot = SlotLambda(0)

        @JvmField
        val ButtonSlot = SlotLambda(1)
    }
}
