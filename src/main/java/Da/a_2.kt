/*
 * Bundles several unrelated callbacks into one function type. The kind value picks the branch, and
 * first and second are the values captured at construction, cast back to the types that branch
 * expects. Only kind 7, kind 9 and the fallback read the invocation input. Kinds 1 and 2 register
 * component callbacks on the application context and return an O0_2 holding the same context and
 * action. Kinds 4 to 6 remove or clear registered entries, and the remaining kinds forward to
 * writer, popup or lifecycle code. A kind given captured values of other types fails with a
 * ClassCastException.
 */
package Da

import B0.J_2

import D.O0_2

import M0.e0_2
import M0.f0_2

import O0.F0_2

import P0.M_2
import P0.N_2
import P0.Q_2
import P0.V_2
import P0.W_2
import P0.X
import P0.j1_2
import P0.k1_2
import P0.z0_2

import android.content.Context
import android.view.Choreographer

import app.ui.popup.A_2
import app.ui.popup.D_2

import v0.L_2

class a_2(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                // This is the body writer that the ANY adapter passes to writer.h. It writes
                // data.e and then copies data.c onto writer.b.
                val writer = first as C2.o_2
                val data = second as g_2
                writer.f().H(data.e)
                writer.b = data.c
                return Unit
            }
            1 -> {
                val context = first as Context
                val action = second as M_2

                context.applicationContext.registerComponentCallbacks(action)

                return O0_2(4, context, action)
            }
            2 -> {
                val context = first as Context
                val action = second as N_2

                context.applicationContext.registerComponentCallbacks(action)
                return O0_2(5, context, action)
            }
            3 -> {
                val composition = first as T.x_2
                val onChangedExecutor = second as Q_2
                return z0_2(composition, J_2(6, onChangedExecutor))
            }
            4 -> {
                val actionInfo = first as z0_2
                // The flag and the walk over entries both run under the actionInfo.c lock. Entries
                // whose get() returns null, or whose b is already null, are skipped. Each
                // remaining entry gets a(b) once, and then its b is set to null.
                synchronized(actionInfo.c) {
                    actionInfo.e = true
                    val reference = actionInfo.d.a
                    val size = actionInfo.d.c
                    for (index in 0 until size) {
                        val observer = (reference[index] as F0_2<*>).get() as e1.l_2?
                        observer?.b?.let { channel ->
                            observer.a(channel)
                            observer.b = null
                        }
                    }
                    actionInfo.d.h()
                }

                val listener = second as Q_2
                // The listener's state is reset only after the lock on actionInfo.c has been
                // released.
                listener.b.b.set(null)
                listener.b.a.c()
                return Unit
            }
            5 -> {
                val listener = first as V_2
                val latch = second as W_2
                synchronized(listener.e) {
                    // Removal runs under listener.e, so it is serialized with any other code that
                    // holds that lock.
                    listener.g.remove(latch)
                    return Unit
                }
            }
            6 -> {
                val context = first as X
                val action = second as W_2
                (context.b as Choreographer).removeFrameCallback(action)
                return Unit
            }
            7 -> {
                val owner = input as P0.m_2
                val operation = second as x9.e_2
                val activityManager = first as k1_2

                // Once c is set, the call does nothing and does not even record the operation.
                if (activityManager.c) {
                    return Unit
                }

                val lifecycle = owner.a.lifecycle
                activityManager.e = operation

                // On the first call, the lifecycle is stored in d and activityManager is
                // registered on it. Later calls post the composable through b.C only when the
                // lifecycle's state is at least CREATED. In every case, e already holds the newest
                // operation.
                if (activityManager.d == null) {
                    activityManager.d = lifecycle
                    lifecycle.a(activityManager)
                } else if ((lifecycle as androidx.lifecycle.y_2).d.compareTo(androidx.lifecycle.o_2.CREATED) >= 0) {
                    activityManager.b.C(
                        i0.e_2(1330788943, j1_2(activityManager, operation, 1), true)
                    )
                }
                return Unit
            }
            8 -> {
                val popup = first as A_2
                popup.setPositionProvider(second as D_2)
                popup.m()
                return p1.i_2()
            }
            9 -> {
                // Kind 9 and the fallback differ only in which field of second is passed as the
                // fifth argument to e0_2.l.
                e0_2.l(input as e0_2, first as f0_2, 0, 0, (second as v0.m_2).o, 4)
                return Unit
            }
            else -> {
                e0_2.l(input as e0_2, first as f0_2, 0, 0, (second as L_2).y, 4)
                return Unit
            }
        }
    }
}
