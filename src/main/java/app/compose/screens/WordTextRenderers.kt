/*
 * Shows a string through `v3_2.b`, with `kind` choosing how the five arguments of `h` are cast and
 * which extra arguments go along. In each branch `h` takes a flag integer from `p5` and fills
 * empty bit pairs by asking `p4` (an `r_2`) through `f`. It then checks those bits with `R`,
 * calling `v3_2.b` when `R` returns true and `U` on `p4` when it returns false. Kinds 0, 1, 2, 6
 * and anything above 6 share one path. Kind 5 differs only in the type of `p1`, while 3 and 4
 * change arguments and masks.
 */
package app.compose.screens

import D.C0_2
import D.d_2
import W.v3_2
import Z0.O_2
import a0.r_2
import x9.h_2

/**
 * `kind` is fixed at construction and picks the branch in `h`; any value outside 0–6 takes the
 * last branch.
 */
class WordTextRenderers(val kind: Int) : h_2 {
    // Shared instances, one per kind
    companion object {
        val plainWordView = WordTextRenderers(0)
        val wordViewVariantOne = WordTextRenderers(1)
        val wordViewVariantTwo = WordTextRenderers(2)
        val wordViewVariantThree = WordTextRenderers(3)
        val wordViewVariantFour = WordTextRenderers(4)
        val wordViewVariantFive = WordTextRenderers(5)
        val wordViewVariantSix = WordTextRenderers(6)
        /**
         * Kind 7 has no branch of its own and goes through the else branch.
         */
        val wordViewVariantSeven = WordTextRenderers(7)
    }

    override fun h(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?
    ): Any? {
        var i: Int
        when (kind) {
            0, 1, 2 -> {
                val textBaseline = p1 as C0_2
                val textUnit = p2 as String
                val style = p3 as O_2
                val itemComposer = p4 as r_2
                val layoutScope = (p5 as Number).toInt()
                i = layoutScope
                // When `p5` has neither bit 16 nor bit 32 set, one is added: 32 if
                // `itemComposer.f(textUnit)` returns true, 16 otherwise. Bits already present in
                // `p5` are kept as given.
                if ((layoutScope and 48) == 0) {
                    i = i or (if (itemComposer.f(textUnit)) 32 else 16)
                }
                // The same rule applies to `style`, with bits 256 or 128 under mask 384.
                if ((layoutScope and 384) == 0) {
                    i = i or (if (itemComposer.f(style)) 256 else 128)
                }
                // Mask 1169 covers bits 1024, 128, 16 and 1. For `p5` = 1024 with both `f` calls
                // false, i = 1024|16|128 = 1168, so the second argument to `R` is false.
                if (itemComposer.R(i and 1, (i and 1169) != 1168)) {
                    // `i shr 3 and 14` moves bits 16–64 down to 2–8. `i shl 12 and 3670016` moves
                    // bits 128–512 up to 524288–2097152. With i = 1168 these give 2 and 524288.
                    v3_2.b(
                        textUnit,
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
                        style,
                        (itemComposer),
                        i shr 3 and 14,
                        i shl 12 and 3670016,
                        65534
                    )
                } else {
                    // With `R` false, `v3_2.b` is skipped and only `U` is called.
                    itemComposer.U()
                }
                return Unit
            }

            // Kind 3 fills only the 16/32 pair from `p5`, and reads its composer from `p4` as the
            // other kinds do.
            3 -> {
                val textBaseline2 = p1 as C0_2
                val textUnit2 = p2 as String
                (p3 as Number).toInt()
                val layoutScope2 = p4 as r_2
                val i2 = (p5 as Number).toInt()
                i = i2
                if ((i2 and 48) == 0) {
                    i = i or (if (layoutScope2.f(textUnit2)) 32 else 16)
                }
                // Mask 1041 covers bits 1024, 16 and 1, so i = 1040 makes the second argument
                // false.
                if (layoutScope2.R(i and 1, (i and 1041) != 1040)) {
                    // `col` goes in as the second argument and no style is passed. 48 is always
                    // ORed into the first flag argument, and the last argument is 131068.
                    val col = d_2.w(o0.m_2.a, 4, 0.0f, 2)
                    v3_2.b(textUnit2, col, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        (layoutScope2), (i shr 3 and 14) or 48, 0, 131068)
                } else {
                    layoutScope2.U()
                }
                return Unit
            }

            // Kind 4 also fills bits 4/2 from `f(textBaseline3)` under mask 6. Its check therefore
            // uses 1171 against 1170, adding bit 2.
            4 -> {
                val textBaseline3 = p1 as C0_2
                val textUnit3 = p2 as String
                val txtStyle = p3 as O_2
                val itemComposer2 = p4 as r_2
                val flags = (p5 as Number).toInt()
                i = flags
                if ((flags and 6) == 0) {
                    i = i or (if (itemComposer2.f(textBaseline3)) 4 else 2)
                }
                if ((flags and 48) == 0) {
                    i = i or (if (itemComposer2.f(textUnit3)) 32 else 16)
                }
                if ((flags and 384) == 0) {
                    i = i or (if (itemComposer2.f(txtStyle)) 256 else 128)
                }
                if (itemComposer2.R(i and 1, (i and 1171) != 1170)) {
                    // The second argument comes from `textBaseline3.a(o0.m_2.a, 1f)`, and the
                    // final argument is 65532 rather than 65534.
                    v3_2.b(textUnit3, textBaseline3.a(o0.m_2.a, 1f),
                        0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        txtStyle, (itemComposer2), i shr 3 and 14,
                        (i shl 12) and 3670016, 65532)
                } else {
                    itemComposer2.U()
                }
                return Unit
            }

            5 -> {
                // Kind 5 casts `p1` to `D.r_2` instead of `C0_2`; the flag handling and the
                // `v3_2.b` call match kinds 0–2.
                val textBaseline4 = p1 as D.r_2
                val textUnit4 = p2 as String
                val layoutScope3 = p3 as O_2
                val layoutScope4 = p4 as r_2
                val i2 = (p5 as Number).toInt()
                var i45: Int = i2
                if ((i2 and 48) == 0) {
                    i45 = i45 or (if (layoutScope4.f(textUnit4)) 32 else 16)
                }
                if ((i2 and 384) == 0) {
                    i45 = i45 or (if (layoutScope4.f(layoutScope3)) 256 else 128)
                }
                if (layoutScope4.R(i45 and 1, (i45 and 1169) != 1168)) {
                    v3_2.b(textUnit4, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        layoutScope3, (layoutScope4),
                        i45 shr 3 and 14, i45 shl 12 and 3670016, 65534)
                } else {
                    layoutScope4.U()
                }
                return Unit
            }

            6 -> {
                // Kind 6 follows the kinds 0–2 path step for step.
                val textBaseline5 = p1 as C0_2
                val textUnit5 = p2 as String
                val textStyle = p3 as O_2
                val composer5 = p4 as r_2
                val layoutScope5 = (p5 as Number).toInt()
                var i67: Int = layoutScope5
                if ((layoutScope5 and 48) == 0) {
                    i67 = i67 or (if (composer5.f(textUnit5)) 32 else 16)
                }
                if ((layoutScope5 and 384) == 0) {
                    i67 = i67 or (if (composer5.f(textStyle)) 256 else 128)
                }
                if (composer5.R(i67 and 1, (i67 and 1169) != 1168)) {
                    v3_2.b(textUnit5, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        textStyle, (composer5), i67 shr 3 and 14,
                        i67 shl 12 and 3670016, 65534)
                } else {
                    composer5.U()
                }
                return Unit
            }

            else -> {
                // Kind 7 and any other value outside 0–6 land here, again on the kinds 0–2 path.
                val textBaseline6 = p1 as C0_2
                val textUnit6 = p2 as String
                val style6 = p3 as O_2
                val composer6 = p4 as r_2
                val flags6 = (p5 as Number).toInt()
                i = flags6
                if ((flags6 and 48) == 0) {
                    i = i or (if (composer6.f(textUnit6)) 32 else 16)
                }
                if ((flags6 and 384) == 0) {
                    i = i or (if (composer6.f(style6)) 256 else 128)
                }
                if (composer6.R(i and 1, (i and 1169) != 1168)) {
                    v3_2.b(
                        textUnit6, null, 0L, 0L, 0L, null,
                        null, 0L, 0, false, 0, 0, null, (style6),
                        (composer6), i shr 3 and 14,
                        i shl 12 and 3670016, 65534
                    )
                } else {
                    composer6.U()
                }
                return Unit
            }
        }
    }
}
