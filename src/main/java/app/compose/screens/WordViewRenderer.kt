/*
 * Renders one of two things depending on `wordVariant`, reading `wordViewModel` as a different
 * type in each branch. Variants 0–2 treat it as a `DefinitionsViewModel` and take a
 * `WordActionCallback` from the slot read through `M`, replacing it through `k0` when needed,
 * before calling `ItemComposables.wordItem`. Other variants treat it as an `M0_2`, build a
 * modifier with an `AnimationSpec` picked by its ordinal and hand that to `p3`'s `b`. Both paths
 * add bits from `p4` to the `p5` flags before choosing between rendering and `U`.
 */
package app.compose.screens

import A.M0_2
import D.C0_2
import M0.y_2
import Z0.O_2
import a0.r_2
import animation.stack.AnimationDirection
import app.compose.animation.AnimationSpec
import app.definitions.DefinitionsViewModel
import app.ui.items.ItemComposables
import o0.p_2
import x9.d_2
import x9.f_2
import x9.h_2

/**
 * `wordVariant` both picks the branch and, for variants 0–2, sets the callback's number. A
 * `wordViewModel` of the wrong type for its branch fails its `as` cast with `ClassCastException`.
 */
class WordViewRenderer(
    val wordVariant: Int,
    val wordViewModel: Any
) : h_2 {
    override fun h(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any {
        var helpers: Int
        when (wordVariant) {
            0, 1, 2 -> {
                val layoutScope = p1 as C0_2
                val key = p2 as String
                val itemComposer = p3 as O_2
                val layoutScope2 = p4 as r_2
                val changedFlags = (p5 as Number).toInt()
                val definitionsViewModel = (wordViewModel as DefinitionsViewModel)
                var annotated: Int
                // Bits 4/2 record `layoutScope2.f(layoutScope)` only when `p5` has neither set;
                // the 16/32 and 128/256 pairs follow the same rule for `key` and `itemComposer`.
                if ((changedFlags and 6) == 0) {
                    helpers = changedFlags or (if (layoutScope2.f(layoutScope)) 4 else 2)
                } else {
                    helpers = changedFlags
                }
                if ((changedFlags and 48) == 0) {
                    helpers = helpers or (if (layoutScope2.f(key)) 32 else 16)
                }
                if ((changedFlags and 384) == 0) {
                    annotated = helpers or (if (layoutScope2.f(itemComposer)) 256 else 128)
                } else {
                    annotated = helpers
                }
                // Mask 1171 covers bits 1024, 128, 16, 2 and 1; the second argument is false only
                // when those read exactly 1170.
                if (layoutScope2.R(annotated and 1, (annotated and 1171) != 1170)) {
                    val changed = layoutScope2.h(definitionsViewModel)
                    var nextSlot = layoutScope2.M()
                    // A new callback is made when `h` returns true or the slot from `M` equals
                    // `a0.m_2.a`; otherwise the object from `M` is reused as is.
                    if (changed || nextSlot === a0.m_2.a) {
                        // The number passed is `wordVariant` + 4: variant 0 gives 4, 1 gives 5 and
                        // 2 gives 6.
                        nextSlot = WordActionCallback(
                            definitionsViewModel,
                            wordVariant + 4
                        )
                        layoutScope2.k0(nextSlot)
                    }
                    // `annotated and 1022` keeps bits 2 through 512 and drops bits 1 and 1024, so
                    // 1170 becomes 146.
                    ItemComposables.wordItem(
                        layoutScope,
                        key,
                        itemComposer,
                        (nextSlot as d_2),
                        (layoutScope2),
                        annotated and 1022
                    )
                } else {
                    layoutScope2.U()
                }
                return Unit
            }

            else -> {
                // This branch needs `p1` to be a number, `p2` an `AnimationDirection` and `p3` an
                // `f_2`.
                val animationScope = (p1 as Number).toFloat()
                // Only type-checked; the value is not used.
                val animationDirection = p2 as AnimationDirection
                val itemComposer = p3 as f_2
                val layoutScope = p4 as r_2
                val layoutScope2 = (p5 as Number).toInt()
                var stateEntry: Int
                // Bits 4/2 come from `layoutScope.c(animationScope)` and 256/128 from
                // `layoutScope.h(itemComposer)`. Bits 16/32 are never added here, so they appear
                // only if `p5` carries them.
                if ((layoutScope2 and 6) == 0) {
                    stateEntry = layoutScope2 or (if (layoutScope.c(animationScope)) 4 else 2)
                } else {
                    stateEntry = layoutScope2
                }
                if ((layoutScope2 and 384) == 0) {
                    stateEntry = stateEntry or (if (layoutScope.h(itemComposer)) 256 else 128)
                }
                // Rendering goes ahead when the bits under 1155 (1024, 128, 2, 1) differ from
                // 1154. When they match, it goes ahead only if `layoutScope.B()` returns false.
                if ((stateEntry and 1155) != 1154 || !layoutScope.B()) {
                    val mode = wordViewModel as M0_2
                    val modifier: p_2
                    // Only ordinals 0 and 1 are handled, each becoming the first `AnimationSpec`
                    // argument; any other ordinal throws `NoWhenBranchMatchedException`.
                    when (mode.ordinal) {
                        0 -> {
                            modifier = y_2.k(
                                o0.m_2.a,
                                (AnimationSpec(
                                    0,
                                    animationScope
                                ))
                            )
                        }

                        1 -> {
                            modifier = y_2.k(
                                o0.m_2.a,
                                (AnimationSpec(
                                    1,
                                    animationScope
                                ))
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // `(stateEntry shr 3) and 112` moves bits 128–512 down to 16–64, so
                    // `stateEntry` = 260 gives 32.
                    itemComposer.b(modifier, (layoutScope), (stateEntry shr 3) and 112)
                } else {
                    // When rendering is skipped, only `U` is called on `layoutScope`.
                    layoutScope.U()
                }
                return Unit
            }
        }
    }
}
