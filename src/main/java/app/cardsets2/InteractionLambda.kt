/*
 * A one-argument callback whose type code, fixed at construction, picks one of several behaviours
 * over its receiver and argument. Most types treat the call's argument as an index into a list
 * held in argument and pass that element to receiver. Types 2, 3 and 17 inspect a key event and
 * return whether it was handled. Type 14 removes a job from a holder's list under that holder's
 * lock, and type 16 builds an m0.b_2 with a fresh id. A receiver or argument of the wrong type
 * throws ClassCastException.
 */
package app.cardsets2

import K.K0
import K.U_2
import K.c0_2
import K.g0_2
import P0.o0_2
import V.i0_2
import app.database3.s_2
import e1.w_2

class InteractionLambda(
    val type: Int,
    val receiver: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    private fun createTrackedItem(key: Any?): Any? {
        val invalid = key as m0.j
        // The counter is read and incremented inside the lock on m0.k_2.c, and the value before
        // the increment is returned. For example, a counter at 7 yields 7 and is left at 8, so two
        // calls made here never receive the same id.
        val id = synchronized(m0.k_2.c) {
            val current = m0.k_2.e
            m0.k_2.e = 1 + current
            current
        }
        return m0.b_2(
            id, invalid,
            receiver as (Any?) -> Any?,
            argument as (Any?) -> Any?
        )
    }

    override fun invoke(index: Any?): Any? {
        return when (this.type) {
            // The index picks the list element; an index outside the list throws
            // IndexOutOfBoundsException.
            0, 1 -> (receiver as G8.h_2).invoke(
                (argument as List<*>)[(index as Number).toInt()]
            )
            2 -> {
                val event = (index as G0.b_2).a
                var handled = false
                // Returns false unless the receiver reports U_2.Selection, keyCode is 4 and
                // G0.c_2.c(event) is 1; only then is g(null) called.
                if ((receiver as g0_2).a() == U_2.Selection && event.keyCode == 4) {
                    if (G0.c_2.c(event) == 1) {
                        (argument as i0_2).g(null)
                        handled = true
                    }
                }
                handled
            }
            3 -> {
                val event = (index as G0.b_2).a
                val input = receiver as t0.l_2
                val device = event.device
                var handled = false
                // Every condition must hold: a device exists, it supports source 513, it is
                // non-virtual or the event source is 33554433, G0.c_2.c gives 2, and the source is
                // not 257.
                if (device != null && device.supportsSource(513) &&
                    (!device.isVirtual || event.source == 33554433) &&
                    G0.c_2.c(event) == 2 && event.source != 257
                ) {
                    // Codes 19, 20, 21 and 22 call g with 5, 6, 3 and 4 in turn, and g's result
                    // becomes the handled flag. Code 23 calls b() on argument's c when it is
                    // non-null and always reports the event as handled.
                    if (c0_2.k(19, event)) {
                        handled = (input as t0.o_2).g(5, true)
                    } else if (c0_2.k(20, event)) {
                        handled = (input as t0.o_2).g(6, true)
                    } else if (c0_2.k(21, event)) {
                        handled = (input as t0.o_2).g(3, true)
                    } else if (c0_2.k(22, event)) {
                        handled = (input as t0.o_2).g(4, true)
                    } else if (c0_2.k(23, event)) {
                        val keyboard = (argument as g0_2).c
                        if (keyboard != null) {
                            (keyboard as o0_2).b()
                        }
                        handled = true
                    }
                }
                handled
            }
            4, 5, 6, 7, 8, 9 -> (receiver as K0).invoke(
                (argument as List<*>)[(index as Number).toInt()]
            )
            // These two types require an ArrayList, so any other List implementation fails the
            // cast.
            10, 11 -> (receiver as R8.k_2).invoke(
                (argument as ArrayList<*>)[(index as Number).toInt()]
            )
            12, 13 -> (receiver as R8.k_2).invoke(
                (argument as List<*>)[(index as Number).toInt()]
            )
            14 -> {
                val error = index as Throwable
                val holder = receiver as C2.o_2
                val lock = holder.c
                val job = argument as J9.m_2
                // The job is removed while holding holder.c, so this removal never overlaps other
                // code that locks the same object.
                synchronized(lock) {
                    (holder.d as ArrayList<Any?>).remove(job)
                }
                Unit
            }
            15 -> (receiver as s_2).invoke(
                (argument as List<*>)[(index as Number).toInt()]
            )
            16 -> createTrackedItem(index)
            17 -> {
                val event = (index as G0.b_2).a
                // receiver is invoked with argument's a.b only when both checks pass, and the
                // result is true; otherwise nothing is invoked and the result is false.
                if (G0.a_2.a(G0.c_2.a(event.keyCode), G0.a_2.r) && G0.c_2.c(event) == 2) {
                    (receiver as (Any?) -> Any?).invoke((argument as w_2).a.b)
                    true
                } else {
                    false
                }
            }
            18, 19 -> (receiver as r4.k_2).invoke(
                (argument as List<*>)[(index as Number).toInt()]
            )
            else -> (receiver as w4.b_2).invoke(
                (argument as List<*>)[(index as Number).toInt()]
            )
        }
    }
}
