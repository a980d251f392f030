/*
 * Runs one of 23 small actions picked by kind, each working on the single arg it was built with
 * after casting it to the type that kind expects. The actions range from simple queries, such as
 * whether a set has one element, a Boolean state or an iterator, to side effects. Those side
 * effects include draining pending change notifications, loading a raw resource into a parsed
 * result and filling two fields of a node. Kinds 0 to 21 have their own branch, and every other
 * kind falls to the node branch. The secondary constructor fixes kind at 7.
 */
package app.backgesture

import G9.s_2
import W.z0_2
import android.graphics.Shader
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.P_2
import androidx.lifecycle.Z_2
import app.database3.w_2
import com.vk.id.VKID
import com.vk.id.internal.di.VKIDDeps
import ha.c0_2
import java.io.BufferedInputStream
import kotlin.jvm.internal.A_2
import kotlinx.coroutines.CoroutineScope
import stack.StackList
import y.G0_2
import y.R0_2
import y.S_2
import y.t_2
import y.u_2

/** Groups several small lambdas; [kind] selects which one runs on [invoke]. */
internal class SwitchingLambda(
    val kind: Int,
    val arg: Any?,
) : () -> Any? {

    constructor(source: v0.n_2, size: Long) : this(7, source)

    /**
     * arg must be of the type the chosen kind casts to; a mismatch throws ClassCastException when
     * invoke runs, not at construction.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // True only when the set holds exactly one element; empty or larger sets give false.
            0 -> (arg as HashSet<*>).size == 1
            1 -> P_2.g(arg as Z_2)
            2 -> VKID.b(arg as VKIDDeps)
            3 -> {
                val serializer = arg as da.e_2
                val descriptor = Pa.j.I(
                    "kotlinx.serialization.Polymorphic",
                    fa.c_2.g,
                    arrayOf<fa.g_2>(),
                    w_2(7, serializer),
                )
                fa.b_2(descriptor, serializer.a)
            }
            4 -> {
                (arg as C2.o_2).a(e6.h_2.a)
                Unit
            }
            // Returns a new StackList without the last item and leaves the original unchanged; an
            // empty list gives an empty result.
            5 -> StackList((arg as StackList).items.dropLast(1))
            6 -> {
                val descriptor = arg as fa.h_2
                c0_2.g(descriptor, descriptor.k)
            }
            7 -> (arg as v0.o_2).c
            8 -> {
                val holder = arg as i4.d_2
                s_2.e0(holder.c.a(X8.b_2.a(holder.b)))
            }
            9 -> {
                val brush = arg as j1.b_2
                val sizeState = brush.c
                // The shader is null whenever either size condition holds; only otherwise is the
                // holder's c returned.
                val shader: Shader?
                if ((sizeState.value as u0.e_2).a == 9205357640488583168L ||
                    u0.e_2.c((sizeState.value as u0.e_2).a)
                ) {
                    shader = null
                } else {
                    val holder = brush.a
                    val size = (sizeState.value as u0.e_2).a
                    shader = holder.c
                }
                shader
            }
            10 -> (arg as G5.b_2).d.a.value as Boolean
            11 -> arg as k1.o_2
            12 -> (arg as Array<*>).iterator()
            13 -> (arg as A_2).a.findJavaDeclaration()
            14 -> {
                val entry = arg as l0.b_2
                val registry = entry.a
                // The entry's d must be set before this kind runs; otherwise
                // IllegalArgumentException is thrown and registry.m is never called.
                val value = entry.d ?: throw IllegalArgumentException("Value should be initialized")
                registry.m(entry, value)
            }
            15 -> {
                val provider = (arg as l0.i_2).c
                var saved: Bundle? = null
                // Null is returned both when there is no provider and when the provider writes
                // nothing, so an empty Bundle is never handed back.
                if (provider != null) {
                    val bundle = bundleOf()
                    provider.b(bundle)
                    if (!bundle.isEmpty) {
                        saved = bundle
                    }
                }
                saved
            }
            16 -> {
                val observer = arg as m0.q_2
                // The do-while repeats the whole pass for as long as observer.b() returns true
                // after a pass.
                do {
                    synchronized(observer.g) {
                        // observer.c guards against re-entry: a nested call on the same thread
                        // during a pass finds it true and skips straight to the observer.b()
                        // check. The finally block clears it even if onChanged throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val entries = observer.f_3
                                val content = entries.a
                                val size = entries.c
                                for (index in 0 until size) {
                                    val scopeMap = content[index] as m0.p_2
                                    val changes = scopeMap.g
                                    val onChanged = scopeMap.a
                                    val elements = changes.b
                                    val metadata = changes.a
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // Skip groups whose slots are all empty or deleted
                                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                // Every group but the last scans 8 slots, and the
                                                // last scans 7. For group 2 with lastGroup 5, (2 -
                                                // 5).inv() is 2, ushr 31 gives 0 and count is 8. For
                                                // group 5, (0).inv() is -1, ushr 31 gives 1 and
                                                // count is 7, after which the loop stops.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    // A slot byte below 128 counts as occupied, and its
                                                    // element sits at group * 8 + slot; for example,
                                                    // slot 3 of group 2 is element 19.
                                                    if ((word and 0xffL) < 128L) {
                                                        onChanged(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // changes.b() runs once a map has been fully scanned and its
                                    // elements passed to onChanged.
                                    changes.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (observer.b())
                Unit
            }
            17 -> {
                // True only when the value truncates to a negative integer: -2.7 gives offset 2
                // and true, while -0.5 and 3.5 give 0 after coerceAtLeast and so false.
                val offset = -(((arg as z0_2).e.value as Number).toFloat().toInt())
                offset.coerceAtLeast(0) != 0
            }
            18 -> {
                val loader = arg as u5.m_2
                val stream = loader.a.openRawResource(loader.e)
                // An already buffered stream is reused as it is; any other stream is wrapped with
                // a 102400-byte buffer.
                val buffered = if (stream is BufferedInputStream) {
                    stream
                } else {
                    BufferedInputStream(stream, 102400)
                }
                // use closes the stream once parsing finishes or throws. result.b() runs before
                // the result is stored in loader.r, so r is set only when both succeed.
                buffered.use { input ->
                    val source = Ia.b_2.b0(input)
                    val result = u5.b_2(source, loader.h, loader.g)
                    result.b()
                    loader.r = result
                    result
                }
            }
            19 -> {
                val owner = arg as v3.f_2
                owner.lifecycle.a(v3.a_2(0, owner))
                Unit
            }
            20 -> w.e_2.l((arg as CoroutineScope).coroutineContext)
            21 -> {
                (arg as S_2).U?.invoke()
                // Returns true whether or not U was set.
                true
            }
            else -> {
                val node = arg as R0_2
                // A null lookup result clears both z and A_3; otherwise A_3 gets a t_2 built from
                // the config's a, b, c and d.
                val config = O0.k_2.h(node, G0_2.a) as u_2?
                node.z = config
                node.A_3 = if (config != null) {
                    t_2(config.a, config.b, config.c, config.d)
                } else {
                    null
                }
                Unit
            }
        }
    }
}
