/*
 * Dispatches on switchId to four behaviours over two captured objects. These are replacing a
 * card's text at index and saving only on change, two placement callbacks that derive an offset
 * from captured state, and pruning entries whose stored value differs from index from a structure
 * scanned in groups of slots. Branch 1 and the last branch fall through to the shared Unit return.
 */
package app.cardset

import A.M0_2
import K.J0_2
import K.T0_2
import K.c0_2
import M0.e0_2
import M0.f0_2
import a0.s0_2
import app.cardset3.CardSetComponent
import app.model.Card
import y.N0_2

class CardSetUpdateLambda(
    val index: Int,
    val switchId: Int,
    val captured: Any?,
    val captured1: Any?,
) : (Any?) -> Any? {

    /**
     * This constructor always selects branch 1.
     */
    constructor(captured: T0_2, captured1: f0_2, index: Int) : this(index, 1, captured, captured1)

    override operator fun invoke(p: Any?): Any? {
        when (this.switchId) {
            0 -> {
                val captured = this.captured as CardSetComponent
                val captured1 = this.captured1 as String
                val index = this.index
                val card = p as Card
                // With texts [a, b] and index 1, text c gives [a, c]; an index outside the list or
                // an unchanged text yields an equal card, so onFieldEdited still runs but saveCard
                // is skipped.
                val cardUpdated = card.copy(
                    texts = card.texts.mapIndexed { i, text ->
                        if (i == index) {
                            captured1
                        } else {
                            text
                        }
                    }
                )
                captured.onFieldEdited(CardField.Label)
                if (cardUpdated != card) {
                    CardSetComponent.saveCard(captured, cardUpdated)
                }
                return cardUpdated
            }
            1 -> {
                val captured = this.captured as T0_2
                val captured1 = this.captured1 as f0_2
                val index = this.index
                val layoutCoordinates = p as e0_2
                val offset = captured.b
                val kMutableProperty0 = captured.a
                val textView = captured.c
                // The d result may be null, in which case null is passed where its a would go.
                val invoke = captured.d.invoke() as J0_2?
                val rect = c0_2.j(layoutCoordinates, offset, textView, invoke?.a, false, captured1.a)
                kMutableProperty0.a(M0_2.Vertical, rect, index, captured1.b)
                // The offset is the rounded negation of e on the property's a, so 12.4 gives -12.
                e0_2.j(layoutCoordinates, captured1, 0, Math.round(-kMutableProperty0.a.e()))
            }
            2 -> {
                val captured = this.captured as s0_2
                val captured1 = this.captured1 as t.D_2
                val index = this.index
                val target = p as a0.u_2
                // Pruning runs only when e matches index, captured1 equals f, and the target is an
                // a0.y_2.
                if (captured.e == index && captured1 == captured.f && target is a0.y_2) {
                    // Walk the occupied slots of the map and remove every entry whose value differs from index
                    val metadata = captured1.a
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            // Each metadata Long holds eight one-byte slot markers, read from the
                            // low byte upward, and a byte below 128 marks a used slot. slots is a
                            // local copy, so clearing entries does not change the group being
                            // scanned.
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // Every group scans 8 slots except the last, where the shift term
                                // is 1 and only 7 are scanned; that short count also ends the
                                // loop.
                                val slotCount = 8 - (((group - lastGroup).inv() ushr 31))
                                for (slot in 0..slotCount - 1) {
                                    if ((slots and 255) < 128) {
                                        // Slot 3 of group 2 maps to entry 19 in the key and value
                                        // arrays.
                                        val entryIndex = (group shl 3) + slot
                                        val key = captured1.b[entryIndex]
                                        val remove = captured1.c[entryIndex] != index
                                        if (remove) {
                                            Pa.j.d0(target.g, key, captured)
                                            if (key is a0.F_2) {
                                                // The second call runs only when c on target.g
                                                // returns false for the key.
                                                if (!target.g.c(key)) {
                                                    Pa.j.e0(target.j_2, key)
                                                }
                                                captured.g?.k(key)
                                            }
                                        }
                                        if (remove) {
                                            captured1.f(entryIndex)
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                }
                return Unit
            }
            else -> {
                val captured = this.captured as N0_2
                val captured1 = this.captured1 as f0_2
                val index = this.index
                val layoutCoordinates = p as e0_2
                var maxScrollY = captured.o.a.e()
                if (maxScrollY < 0) {
                    maxScrollY = 0
                }
                // The amount is index capped by a non-negative maximum, then negated: index 50
                // with maximum 30 gives -30.
                val dy = -(if (maxScrollY > index) index else maxScrollY)
                var dx = 0
                var dy2 = 0
                // p chooses the axis: the offset goes to y when it is true and to x otherwise.
                if (captured.p) {
                    dy2 = dy
                } else {
                    dx = dy
                }
                // The a flag is true only while k runs and is reset straight after.
                layoutCoordinates.a = true
                e0_2.k(layoutCoordinates, captured1, dx, dy2)
                layoutCoordinates.a = false
            }
        }
        return Unit
    }
}
