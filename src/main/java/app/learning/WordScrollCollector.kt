/*
 * Decides whether one pointer gesture becomes a drag and, if it does, requests focus and then
 * takes over the rest of the gesture. The marker from Y1_2.b must be of type 3 or 4. Its packed
 * position and viewModel.isFocused pick the pass given to receiver.c, and each cycle's changes are
 * searched for one that matches marker.a. The wait ends with no drag when no change matches, when
 * qualifying.b - marker.b reaches receiver.e().b(), or when cycle.c is 2. It ends with a drag once
 * a value built from the two positions goes above receiver.e().c(). On a drag, an unfocused
 * viewModel first has E_2.C called on the first y_2 reached from viewModel.a. Then onDragStart
 * runs, and each later matching change has a() called on it.
 */
package app.learning

import A.Y1_2
import I0.L_2
import I0.n_2
import I0.o_2
import I0.v_2
import I0.w_2
import O0.j
import O0.k_2
import j9.z_2
import t.E_2
import app.focus.y_2

class WordScrollCollector(val viewModel: LazySerializerSource) : suspend (L_2) -> z_2 {

    override suspend fun invoke(receiver: L_2): z_2 {
        val marker = Y1_2.b(receiver, true, o_2.Initial)

        // Only pointer types 3 and 4 are handled.
        if (marker.i != 3 && marker.i != 4) {
            // Any other type returns at once, before viewModel is read or called.
            return z_2.a
        }

        val position = marker.c
        // marker.c packs two Float bit patterns into one Long, with x in the high 32 bits and y in
        // the low 32 bits, so shr 32 and the mask split them before Float.fromBits.
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits((position and 0xffffffffL).toInt())
        // receiver.f_3.x packs two Ints the same way: the high half bounds x and the low half
        // bounds y. With (100 shl 32) or 50, a point at x 120, y 10 is out of bounds because 120
        // is not below 100, and negative coordinates are always out.
        val inBounds = x >= 0f && x < (receiver.f_3.x shr 32).toInt() &&
                y >= 0f && y < (receiver.f_3.x and 0xffffffffL).toInt()
        // o_2.Main is used only when viewModel is unfocused and the press is out of bounds; a
        // focused viewModel always waits on o_2.Initial.
        val phase = if (!viewModel.isFocused && !inBounds) o_2.Main else o_2.Initial

        var cycle: n_2 = receiver.c(phase)
        var qualifying: w_2?
        while (true) {
            qualifying = cycle.a.find { !it.b() && v_2.e(it.a, marker.a) && it.d }
            // qualifying is cleared so the check after the loop returns. The time test is
            // inclusive: a difference of 500 against a limit of 500 already stops.
            if (qualifying == null || qualifying.b - marker.b >= receiver.e().b() || cycle.c == 2) {
                qualifying = null
                break
            }

            // The test is strictly greater, so a value equal to receiver.e().c() reads another
            // cycle instead of starting the drag.
            if (u0.b_2.c(u0.b_2.e(qualifying.c, marker.c)) > receiver.e().c()) {
                break
            }

            // Every later cycle reuses the phase chosen from the first position, so a pointer that
            // moves out of or into bounds does not change the pass.
            cycle = receiver.c(phase)
        }

        if (qualifying == null) {
            return z_2.a
        }

        if (!viewModel.isFocused) {
            // Request focus on the first focus target on this node, its delegates or its children
            // (0x400 is the focus target node kind).
            var node: o0.o_2? = viewModel.a
            // Holds the extra flagged delegates when a j node has more than one. It is created
            // lazily with room for 16.
            var stack: c0.e_2<o0.o_2>? = null
            while (true) {
                if (node == null) {
                    // Reached only after the delegate chain from viewModel.a is used up without a
                    // y_2. viewModel.a must be attached (n true) here, or L0.a_2.b is called with
                    // this message.
                    if (!viewModel.a.n) {
                        L0.a_2.b("visitChildren called on an unattached node")
                    }
                    val branches = c0.e_2(arrayOfNulls<o0.o_2>(16))
                    val self = viewModel.a
                    val child = self.f_3
                    if (child == null) {
                        k_2.b(branches, self)
                    } else {
                        branches.b(child)
                    }
                    branchLoop@ while (true) {
                        val size = branches.c
                        if (size == 0) {
                            break
                        }
                        val head = branches.l(size - 1)
                        // A head without the 0x400 bit in d is not scanned along its f_3 chain;
                        // k_2.b is called with it, and the next entry at the end of branches is
                        // taken.
                        if ((head.d and 0x400) == 0) {
                            k_2.b(branches, head)
                            continue
                        }
                        var current: o0.o_2? = head
                        while (current != null) {
                            if ((current.c and 0x400) != 0) {
                                var found: o0.o_2? = current
                                var nested: c0.e_2<o0.o_2>? = null
                                while (found != null) {
                                    if (found is y_2) {
                                        E_2.C(found)
                                        break@branchLoop
                                    }
                                    if ((found.c and 0x400) != 0 && found is j) {
                                        var delegate = found.p
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.c and 0x400) != 0) {
                                                count++
                                                if (count == 1) {
                                                    found = delegate
                                                } else {
                                                    if (nested == null) {
                                                        nested = c0.e_2(arrayOfNulls<o0.o_2>(16))
                                                    }
                                                    if (found != null) {
                                                        nested.b(found)
                                                        found = null
                                                    }
                                                    nested.b(delegate)
                                                }
                                            }
                                            delegate = delegate.f_3
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    found = k_2.e(nested)
                                }
                                // Once the first flagged node on a chain has been searched without
                                // finding a y_2, the loop moves on to the next branch rather than
                                // further along that chain.
                                continue@branchLoop
                            }
                            current = current.f_3
                        }
                    }
                    break
                }
                if (node is y_2) {
                    E_2.C(node)
                    break
                }
                // For a j node with the 0x400 bit, its p chain is scanned. With exactly one
                // flagged delegate d1, node becomes d1 and the loop repeats. With d1 and d2
                // flagged, both are pushed on stack, node becomes null, and the next node comes
                // from the stack.
                if ((node.c and 0x400) != 0 && node is j) {
                    var delegate = node.p
                    var count = 0
                    while (delegate != null) {
                        if ((delegate.c and 0x400) != 0) {
                            count++
                            if (count == 1) {
                                node = delegate
                            } else {
                                if (stack == null) {
                                    stack = c0.e_2(arrayOfNulls<o0.o_2>(16))
                                }
                                if (node != null) {
                                    stack.b(node)
                                    node = null
                                }
                                stack.b(delegate)
                            }
                        }
                        delegate = delegate.f_3
                    }
                    if (count == 1) {
                        continue
                    }
                }
                // The walk ends when k_2.e yields null for an empty or absent stack.
                node = k_2.e(stack)
            }
        }

        viewModel.onDragStart.invoke()
        qualifying.a()

        // Consume the rest of the gesture while the pointer stays down.
        while (true) {
            // From here on the pass is always o_2.Initial, even if the wait used o_2.Main. The
            // gesture returns as soon as no change passes the same match rule.
            cycle = receiver.c(o_2.Initial)
            val change = cycle.a.find { !it.b() && v_2.e(it.a, marker.a) && it.d } ?: return z_2.a
            change.a()
        }
    }
}
