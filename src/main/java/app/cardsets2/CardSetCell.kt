/*
 * A composer lambda with two variants chosen by type. Type 0 treats the receiver as a row scope
 * and calls CardSetContent for the item. Any other type emits extra content only while the item's
 * totalProgress is below 1.0f. That content makes two U1.a calls, first with 1.0f and then with
 * currentProgress, and adds an element that calls onClick. Both variants check the changed flags
 * first and call U() instead when the check fails.
 */
package app.cardsets2

import D.C0_2
import D.F0_2
import W.U1
import a0.r_2
import app.cardset.LocalCardSetItem
import app.cardsetview.CardSetViews
import app.common.ActionWrapper
import y.y_2

class CardSetCell(
    val item: LocalCardSetItem,
    val onClick: () -> Any?,
    val type: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        if (this.type == 0) {
            val rowScope = receiver as C0_2
            val composerScope = composer as r_2
            val flags = (changed as Number).toInt()

            // Example: flags 17 gives R(1, true), because 17 and 0x11 is 17, not 16; flags 16
            // gives R(0, false).
            if (composerScope.R(flags and 1, (flags and 0x11) != 16)) {
                CardSetViews.CardSetContent(this.item, this.onClick, composerScope, 6)
            } else {
                composerScope.U()
            }
        } else {
            val cardSet = receiver as LocalCardSetItem
            val composerScope = composer as r_2
            val flags = (changed as Number).toInt()

            if (composerScope.R(flags and 1, (flags and 0x11) != 16)) {
                val item = this.item
                // The content depends on progress: 0.6f emits it, while 1.0f or more takes the
                // else branch, which only calls a0 with a different integer.
                if (item.totalProgress < 1.0f) {
                    composerScope.a0(-1129667807)

                    val f = 40f
                    val m = o0.m_2.a
                    val constrainedBox = F0_2.i(m, f, f)
                    val alignment = D.n_2.d(o0.c_2.a, false)

                    // Compound key hash of the current group
                    val keyHash = composerScope.T
                    // Folds the 64-bit key into an Int by XORing its high half into its low half.
                    // For example, 0x0000000100000002 becomes 3.
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composerScope.l()
                    val modifier = o0.a_2.c(composerScope, constrainedBox)

                    val nodeFactory = O0.f_2.b
                    composerScope.d0()

                    // Whether k(nodeFactory) or n0() runs depends on S; the five h_2 calls below
                    // run in both cases.
                    if (composerScope.S) {
                        composerScope.k(nodeFactory)
                    } else {
                        composerScope.n0()
                    }

                    a0.h_2.C(composerScope, alignment, O0.f_2.f)
                    a0.h_2.C(composerScope, localMap, O0.f_2.e)
                    a0.h_2.u(composerScope, hash, O0.f_2.g)
                    a0.h_2.y(composerScope, O0.f_2.h)
                    a0.h_2.C(composerScope, modifier, O0.f_2.d)

                    val f2 = 5f

                    // Both calls get a modifier built from m and 5f; only the first value and the
                    // trailing integer arguments differ.
                    U1.a(
                        1.0f,
                        D.d_2.u(m, f2),
                        v0.r_2.b(v0.r_2.d, 0.2f),
                        0f, 0L, composerScope, 438, 56
                    )

                    U1.a(
                        item.currentProgress,
                        D.d_2.u(m, f2),
                        0L, 0f, 0L,
                        composerScope, 48, 60
                    )

                    val callback = this.onClick
                    val callbackChanged = composerScope.f(callback)
                    // The ActionWrapper around onClick is stored in the composer slot. It is
                    // rebuilt only when onClick changes or the slot still holds the marker
                    // a0.m_2.a, so later runs reuse one instance.
                    var remembered = composerScope.M()
                    if (callbackChanged || remembered === a0.m_2.a) {
                        remembered = ActionWrapper(3, callback)
                        composerScope.k0(remembered)
                    }

                    l1.a_2.c(
                        y_2.g(m, false, null, remembered as () -> Any?, 15),
                        null,
                        composerScope,
                        0
                    )
                    // q(true) is reached only on the in-progress path, after d0 and the node
                    // calls.
                    composerScope.q(true)
                } else {
                    composerScope.a0(-1142052276)
                }

                // q(false) runs after either a0 call, so both progress branches end the same way.
                composerScope.q(false)
            } else {
                composerScope.U()
            }
        }
        return Unit
    }
}
