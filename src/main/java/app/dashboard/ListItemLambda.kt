/*
 * Draws trailing content for a card set row, with kind fixed by which constructor built the
 * instance. Kind 0 sets up a node sized 40f by 40f and calls U1.a twice, first with a constant
 * 1.0f and then with the CardSetItem's progress. It then passes a y_2.g modifier holding onClick
 * to l1.a_2.c. Kind 1 passes such a modifier to B_2.b. Both kinds keep their ItemClickHandler in
 * the composer between passes and build a new one only when owner or item is reported changed or
 * the stored value is a0.m_2.a.
 */
package app.dashboard

import D.F0_2
import D.n_2
import W.U1
import a0.r_2
import app.cardset2.CardSetItem
import app.model.ListItemBase
import j9.z_2
import app.compose.helpers.B_2
import o0.m_2
import y.y_2

/** Trailing content of a card set row; kind 0 draws the progress box, kind 1 the action button. */
class ListItemLambda : x9.f_2 {
    val kind: Int

    val owner: EntrySerializerSource

    val callback: ListItemBase

    /**
     * Both constructors take the same types in swapped order, and only that order picks the kind:
     * (owner, callback) gives 1, (callback, owner) gives 0, so swapping arguments at a call site
     * switches what is drawn.
     */
    constructor(owner: EntrySerializerSource, callback: ListItemBase) {
        this.kind = 1
        this.owner = owner
        this.callback = callback
    }

    constructor(callback: ListItemBase, owner: EntrySerializerSource) {
        this.kind = 0
        this.callback = callback
        this.owner = owner
    }

    override fun b(
        v1: Any?,
        v2: Any?,
        v3: Any?,
    ): Any =
        when (kind) {
            0 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val size = 40f
                    val modifier = m_2.a
                    val sizedModifier =
                        F0_2.i(
                            modifier,
                            size,
                            size,
                        )
                    val measurePolicy = n_2.d(o0.c_2.a, false)
                    val compoundKey = composer.T
                    // Folds the Long key into an Int by xor-ing its high 32 bits into the low
                    // ones; for example 0x1_0000_0002 becomes 0x1_0000_0003, then 3 after toInt.
                    val keyHash = (compoundKey xor (compoundKey ushr 32)).toInt()
                    val localMap = composer.l()
                    val materializedModifier = o0.a_2.c(composer, sizedModifier)
                    val nodeFactory = O0.f_2.b
                    // Emit the box layout node
                    composer.d0()
                    // composer.S decides whether nodeFactory goes to composer.k or composer.n0 is
                    // called instead; the a0.h_2 writes that follow run in both cases.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    a0.h_2.C(
                        composer,
                        measurePolicy,
                        O0.f_2.f,
                    )
                    a0.h_2.C(
                        composer,
                        localMap,
                        O0.f_2.e,
                    )
                    a0.h_2.u(
                        composer,
                        keyHash,
                        O0.f_2.g,
                    )
                    a0.h_2.y(
                        composer,
                        O0.f_2.h,
                    )
                    a0.h_2.C(
                        composer,
                        materializedModifier,
                        O0.f_2.d,
                    )
                    val padding = 5f
                    U1.a(
                        1.0f,
                        D.d_2.u(modifier, padding),
                        v0.r_2.b(
                            v0.r_2.d,
                            0.2f,
                        ),
                        0.0f,
                        0L,
                        composer,
                        438,
                        56,
                    )
                    // The cast throws ClassCastException for any callback that is not a
                    // CardSetItem, so kind 0 works only for CardSetItem rows.
                    val item = callback
                    U1.a(
                        (item as CardSetItem).progress,
                        D.d_2.u(modifier, padding),
                        0L,
                        0.0f,
                        0L,
                        composer,
                        48,
                        60,
                    )
                    val owner = this.owner
                    // Boolean or does not short-circuit, so composer.h and composer.f both run on
                    // every pass, even when the first returns true.
                    val invalid = composer.h(owner) or composer.f(item)
                    var onClick = composer.M()
                    if (invalid || onClick === a0.m_2.a) {
                        // Handler kind 7 is used here and kind 8 in the other branch; both get the
                        // same owner and item.
                        onClick = ItemClickHandler(owner, item, 7)
                        composer.k0(onClick)
                    }
                    l1.a_2.c(
                        y_2.g(
                            modifier,
                            false,
                            null,
                            onClick as x9.a_2,
                            15,
                        ),
                        null,
                        composer,
                        0,
                    )
                    // composer.q(true) comes after the two U1.a calls and l1.a_2.c, so all three
                    // lie between it and composer.d0().
                    composer.q(true)
                } else {
                    composer.U()
                }
                z_2.a
            }

            else -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val owner = this.owner
                    val ownerChanged = composer.h(owner)
                    val item = callback
                    val invalid = ownerChanged or composer.f(item)
                    var onClick = composer.M()
                    if (invalid || onClick === a0.m_2.a) {
                        onClick = ItemClickHandler(owner, item, 8)
                        composer.k0(onClick)
                    }
                    B_2.b(
                        y_2.g(
                            m_2.a,
                            false,
                            null,
                            onClick as x9.a_2,
                            15,
                        ),
                        null,
                        composer,
                        0,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }
        }
}
