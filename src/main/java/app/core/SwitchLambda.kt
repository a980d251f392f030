/*
 * Routes one-argument calls to one of many small bodies, picked by the integer kind. Each body
 * casts the stored payload, and usually the argument, to the types it expects, so a mismatched
 * value fails at the cast. Many bodies act on the payload and return Unit; others return a
 * computed value, a Boolean or a traversal directive. Kind 27, made by the secondary constructor,
 * forwards a node's data to another SwitchLambda. Any kind without its own branch reaches the else
 * body, which percent-encodes one byte into a StringBuilder payload.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.cards.StringListConverter
import app.dashboard.DashboardComponent
import ui.cardsetimport.CardSetJsonImportComponent
import app.remote.LoadCardSetCoroutine
import kotlin.math.abs

/**
 * Single-argument function shared by many small lambdas: [kind] selects the body
 * and [payload] holds the value that body works on.
 */
class SwitchLambda(val kind: Int, val payload: Any?) : (Any?) -> Any? {

    /**
     * Builds a kind-27 instance whose payload is next, so invoking it runs next on the data of a
     * matching node.
     */
    constructor(next: SwitchLambda, job: J9.j0_2) : this(27, next)

    override operator fun invoke(o: Any?): Any? {
        when (kind) {
            1 -> {
                val runner = payload as AnimationRunner
                val offset = o as u0.b_2
                // The result of runner.c is wrapped back into u0.b_2, the same type as the
                // argument.
                return u0.b_2(runner.c(runner.k, offset.a, runner.j))
            }

            10 -> {
                val derived = payload as G.Q_2
                // Kinds 9, 10 and 28 call the same G.I_2 constructor and differ only in the first
                // argument: 0, 2 and 6.
                return G.I_2(2, derived)
            }

            11 -> {
                // A null predicate, or a null result from it, yields true through the elvis
                // operator.
                val predicate = payload as l0.f_2?
                return predicate?.b(o) ?: true
            }

            12 -> {
                val collector = payload as kotlin.jvm.internal.Ref.ObjectRef<MutableList<Any?>?>
                val output = (o as G.r0_2).o
                // Append to the collected list, creating it on the first node
                var list = collector.element
                if (list != null) {
                    list.add(output)
                } else {
                    list = mutableListOf<Any?>(output)
                }
                // The write-back matters only on the first call, when a new list replaced null;
                // later calls store the same list again.
                collector.element = list
                // Handing this value back to the traversal skips the collected node's children, so
                // nothing nested below it is added.
                return O0.D0_2.SkipSubtreeAndContinueTraversal
            }

            13 -> {
                val deferred = payload as J9.i0_2
                deferred.e0()
                return Unit
            }

            14 -> {
                val job = payload as J9.x0_2
                val throwable = o as Throwable?
                val logger = G8.M_2.a
                // A non-null throwable fails the request job with that throwable as the cause;
                // null takes the else path and calls e0 instead.
                if (throwable != null) {
                    logger.h("Cancelling request because engine Job failed with error: $throwable")
                    J9.F_2.j(job, "Engine failed", throwable)
                } else {
                    logger.h("Cancelling request because engine Job completed")
                    job.e0()
                }
                return Unit
            }

            15 -> {
                val handle = payload as J9.Q_2
                handle.a()
                return Unit
            }

            16 -> {
                val job = payload as J9.v0_2
                job.f(null)
                return Unit
            }

            17 -> {
                val predicate = payload as G9.h_2
                // The argument must be a non-null Int; null throws at the cast.
                val value = o as Int
                return predicate.f(value)
            }

            18 -> {
                val treePropertiesBuilder = payload as W0.x_2
                val event = o as p0.g_2

                // Only toggle events carry a value. A non-toggle event or a null toggle value
                // returns false and leaves the builder untouched; true maps to On and false to
                // Off.
                val toggleVal = if (event.a.isToggle) event.a.toggleValue else null
                return if (toggleVal != null) {
                    val newValue = if (toggleVal) Y0.a_2.On else Y0.a_2.Off
                    treePropertiesBuilder.b(W0.t_2.J, newValue)
                    true
                } else {
                    false
                }
            }

            2 -> {
                val plugin = payload as G8.A_2
                val client = o as A8.e_2
                val installedPlugins = client.i.a(G8.B_2.a, NoArgSwitchLambda(3)) as X8.i_2
                // The !! throws NullPointerException if no config is stored under plugin.key. The
                // later steps run in order: prepare, install into the client, then record under
                // the same key.
                val config = client.k.b[plugin.key]!!
                val prepared = plugin.e(config as (Any?) -> Any?)
                plugin.j(prepared, client)
                installedPlugins.f(plugin.key, prepared)
                return Unit
            }

            19 -> {
                val callback = payload as V.m_2
                val builder = o as W0.x_2
                val semanticsActions = V.N_2.c
                val info = V.L_2.Middle
                builder.b(semanticsActions, V.M_2(K.T_2.Cursor, callback.a(), info, true))
                return Unit
            }

            20 -> {
                val drag = payload as K.H0_2
                var delta = o as Float
                // The sum is clamped so the stored position stays between 0 and onDrag.e(), and
                // the applied delta is returned. Example: position 90, bound 100, delta 25 gives
                // 115, so delta becomes 10. From position 5, delta -8 gives -3, so delta becomes
                // -5.
                val clamped = drag.a.e() + delta
                val onDrag = drag.b
                if (clamped > onDrag.e()) {
                    delta = onDrag.e() - drag.a.e()
                } else if (clamped < 0.0f) {
                    delta = -drag.a.e()
                }
                drag.a.g(drag.a.e() + delta)
                return delta
            }

            21 -> {
                val stringBuilder = payload as M3.e_2
                val nextImageUrl = o as String
                stringBuilder.e.add(nextImageUrl)
                return Unit
            }

            22 -> {
                val set = payload as LinkedHashSet<Any>
                val url = o as String
                // A LinkedHashSet keeps insertion order and ignores repeats, so adding the same
                // URL twice stores it once.
                set.add(url)
                return Unit
            }

            24 -> {
                val bitmap = payload as Drawable
                val drawScope = o as x0.d_2
                val canvas = drawScope.V().z()
                // f() returns a Long whose high 32 bits hold the float bits of the right edge and
                // whose low 32 bits hold those of the bottom edge. Each is truncated to Int, so
                // 100.7f gives 100.
                bitmap.setBounds(0, 0, Float.fromBits((drawScope.f() shr 32).toInt()).toInt(), Float.fromBits((drawScope.f() and 0xFFFFFFFF.toLong()).toInt()).toInt())
                bitmap.draw(v0.c_2.a(canvas))
                return Unit
            }

            25 -> {
                val condition = payload as Q.c_2
                // The argument and a value read through O0.k_2.h for this condition are passed
                // together to the condition's q function.
                condition.q.invoke(o as M.a_2, O0.k_2.h(condition, AndroidCompositionLocals_androidKt.b))
                return Unit
            }

            26 -> {
                val composable = payload as M.a_2
                val builder = o as (Any?) -> Any?
                builder.invoke(composable)
                return Unit
            }

            27 -> {
                val action = payload as SwitchLambda
                val semanticsNode = o as O0.E0_2?
                if (semanticsNode !is Q.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                action.invoke(semanticsNode.o)
                return true
            }

            28 -> {
                val dataNode = payload as R.d_2
                return G.I_2(6, dataNode)
            }

            3 -> {
                (payload as E8.d_2).close()
                return Unit
            }

            4 -> {
                val converter = payload as StringListConverter
                val url = o as String
                val builder = StringBuilder(url)
                var length = builder.length
                var i = 0
                while (i < length) {
                    val ch = builder[i]
                    val delimiter = converter.delimiter
                    val escapeChar = converter.escapeChar
                    // Both the delimiter and the escape character get an escape character in front
                    if (ch == delimiter || ch == escapeChar) {
                        builder.insert(i, escapeChar)
                        // Stepping past the inserted character and growing length stop the loop
                        // from examining the escape it just added. With delimiter , and escape \
                        // the input a,b becomes a\,b.
                        i++
                        length++
                    }
                    i++
                }
                return builder
            }

            5 -> {
                val vector = payload as c0.e_2
                val content = vector.a
                val size = vector.c
                // Only the first size slots of the backing array are visited, since content can be
                // longer than size.
                for (i in 0 until size) {
                    (content[i] as M0.S_2).d()
                }
                return Unit
            }

            6 -> {
                val itemToRemove = payload as k4.a_2
                val list = o as List<*>
                // A new list is built without every element equal to itemToRemove, so all
                // duplicates are dropped. The input list is unchanged, and an empty input gives an
                // empty result.
                val result = ArrayList<Any?>()
                for (item in list) {
                    if (item != itemToRemove) {
                        result.add(item)
                    }
                }
                return result
            }

            7 -> {
                val state = payload as F.y_2
                // The delta is negated on entry and the consumed amount is negated on return, so
                // the caller gets results in its own sign.
                var delta = -(o as Float)
                var consumed = 0.0f
                // A negative delta goes ahead only if state.d() is true, and a positive one only
                // if state.c() is true. A zero delta always passes; a rejected delta consumes
                // nothing and returns 0.
                if ((!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.c())) {
                    if (!(abs(state.h) <= 0.5f)) {
                        C.b_2.c("entered drag with non-zero pending scroll")
                    }
                    state.d = true
                    state.h += delta
                    // Pending scroll acts only once it passes half a unit. It is then rounded to a
                    // whole step, so 1.6 becomes 2 and -0.7 becomes -1.
                    if (abs(state.h) > 0.5f) {
                        val pending = state.h
                        val rounded = Math.round(pending)
                        val target = (state.f.value as F.p_2).f(rounded, !state.b)
                        var next: F.p_2? = null
                        // A target is accepted only if f returns non-null and, when state.c
                        // exists, state.c also moves by the same step. Otherwise the else path
                        // calls k on state.k.
                        if (target != null) {
                            val current = state.c
                            if (current != null) {
                                val moved = current.f(rounded, true)
                                if (moved != null) {
                                    state.c = moved
                                    next = target
                                }
                            } else {
                                next = target
                            }
                        }
                        if (next != null) {
                            state.f(next, state.b, true)
                            state.v.value = Unit
                            state.h(pending - state.h, next)
                        } else {
                            state.k?.k()
                            state.h(pending - state.h, state.g())
                        }
                    }
                    // Any amount over half a unit that is still pending is taken out of the delta
                    // and cleared, so only the applied part counts as consumed.
                    if (!(abs(state.h) <= 0.5f)) {
                        delta -= state.h
                        state.h = 0.0f
                    }
                    consumed = delta
                }
                return -consumed
            }

            9 -> {
                val beads = payload as G.J_2
                return G.I_2(0, beads)
            }

            0 -> {
                val action = payload as K.k0_2
                action.invoke()
                return Unit
            }

            else -> {
                // Every kind without a branch above lands here, so the payload must be a
                // StringBuilder and the argument a Byte.
                val stringBuilder = payload as StringBuilder
                val byte = o as Byte
                val b = byte.toByte()
                when {
                    b == 32.toByte() -> {
                        // Byte for space character
                        stringBuilder.append("%20")
                    }

                    // A byte found in either R8.c_2.a or R8.c_2.c is appended as its character,
                    // without encoding.
                    R8.c_2.a.contains(b) -> {
                        stringBuilder.append(b.toChar())
                    }

                    R8.c_2.c.contains(b) -> {
                        stringBuilder.append(b.toChar())
                    }

                    // Everything else is percent-encoded
                    else -> {
                        val percentEncoded = R8.c_2.h(b)
                        stringBuilder.append(percentEncoded)
                    }
                }
                return Unit
            }
        }
    }
}
