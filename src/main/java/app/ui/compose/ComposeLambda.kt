/*
 * Packs sixteen separate three-argument bodies into one class: branches 0 to 14 plus a fallback
 * for any other number. The branch number fixed at construction picks the body, and captured and
 * extra carry that body's inputs, each cast to the type the branch expects. Every call receives a
 * per-call argument, the r_2 object rt, through which every emission, cached slot and group
 * passes, and an Int flags word. Most branches first ask rt.R or rt.B whether to emit and
 * otherwise call rt.U(). Several cache callbacks in rt slots and rebuild them only when a key
 * check reports a change, and several open a node with rt.d0() and close it with rt.q(true).
 * Branch 5 builds a branch 4 instance for its nested content, so those two share the innerPadding
 * and MainActivity values.
 */
package app.ui.compose

import A.g1_2
import A4.v_2
import C4.l_2
import D.C0_2
import D.F0_2
import D.L0_2
import D.U_2
import D.n_2
import D.t0_2
import D.u_2
import D.x_2
import D4.m_2
import J9.C_2
import Q4.B_2
import Q4.H_2
import W.U1
import W.W0_2
import W.d0_2
import W.e0_2
import W.f0_2
import W.i0_2
import W.v3_2
import a0.c1_2
import a0.r_2
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.features.textaction.TextActionActivity
import app.html2.q_2
import j9.z_2
import java.util.ArrayList
import java.util.HashSet
import o0.p_2
import app.garvaren.config.E0_2
import app.garvaren.config.G0_2
import app.garvaren.config.l0_2
import app.garvaren.config.m0_2
import app.garvaren.config.o0_2
import app.garvaren.config.p0_2
import app.garvaren.config.q0_2
import app.garvaren.config.r0_2
import app.ui.notes.w_2
import y.y_2
import app.wordcard.A_2

/**
 * branch selects the body that b runs. captured and extra are untyped and each branch casts them
 * itself with as, so a branch number paired with objects of the wrong types fails with
 * ClassCastException only when b is called, not at construction.
 */
class ComposeLambda(
    @JvmField val branch: Int,
    @JvmField val captured: Any?,
    @JvmField val extra: Any?
) : x9.f_2 {

    /**
     * Runs the body chosen by branch, with o1 as its per-call argument, o2 cast to r_2 as rt, and
     * o3 converted to an Int flags word. Every path that returns gives z_2.a; branch 4 can instead
     * throw C3.c_2.
     */
    override fun b(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (this.branch) {
            0 -> {
                // Branch 0 picks one of two layouts by whether the h collection of captured is
                // empty. Both layouts use a callback built from servicesRepo in extra.
                val rowScope = o1 as U_2
                val rt = o2 as r_2
                var flags = (o3 as Number).toInt()
                val alignment = o0.c_2.k
                val servicesRepo = extra as B4.b_2

                // When bits 1 and 2 (mask 6) are both clear, the flags are completed from
                // rt.f(rowScope): 4 if it reports true, 2 otherwise. For example, flags 0 with
                // rt.f true become 4, while flags already holding 2 or 4 are left as they are.
                if ((flags and 6) == 0) {
                    flags = flags or if (rt.f(rowScope)) 4 else 2
                }

                // rt.R gets bit 0 and whether the flags masked with 0x13 (bits 1, 2 and 16) differ
                // from 18. Flags 18 give (18 and 0x13) = 18, so the second argument is false;
                // flags 20 give 16, so it is true. When rt.R returns false, nothing is emitted and
                // rt.U() runs instead.
                if (rt.R(flags and 1, (flags and 0x13) != 18)) {
                    val isEmpty = (captured as m_2).h.isEmpty()
                    val empty = a0.m_2.a

                    // Each arm opens its own group with a distinct key through rt.a0 and closes it
                    // with rt.q(false), so the two layouts never share cached slots.
                    if (isEmpty) {
                        rt.a0(1079664160)

                        // Remembered callback, recreated only when the key changes
                        val keyChanged = rt.h(servicesRepo)
                        var onClick = rt.M()
                        // A new callback is built and stored with rt.k0 either when rt.h reports
                        // that servicesRepo changed or when the slot read by rt.M() still equals
                        // a0.m_2.a. Otherwise the stored instance is reused, so the same callback
                        // object survives across passes.
                        if (keyChanged || onClick === empty) {
                            // The tag 2 distinguishes this callback from the tag 3 one built in
                            // the other arm; both wrap the same servicesRepo.
                            onClick = B4.a_2(servicesRepo, 2)
                            rt.k0(onClick)
                        }

                        val modifier = D.d_2.w(
                            rowScope.b(y_2.g(o0.m_2.a, false, null, onClick as x9.a_2, 15), alignment),
                            2f,
                            0.0f,
                            2
                        )
                        val colorsLocal = e0_2.a
                        // The second argument is d0_2.h() of colorsLocal passed through v0.r_2.b
                        // with 0.8f, and the third is d0_2.d() of the same local, looked up again
                        // with rt.j.
                        Pa.j.d(
                            modifier,
                            v0.r_2.b((rt.j(colorsLocal) as d0_2).h(), 0.8f),
                            (rt.j(colorsLocal) as d0_2).d(),
                            l_2.e,
                            rt,
                            3072
                        )
                        rt.q(false)
                    } else {
                        rt.a0(1080478840)

                        val rowModifier = L0_2(alignment)
                        val keyChanged = rt.h(servicesRepo)
                        var onClick = rt.M()
                        if (keyChanged || onClick === empty) {
                            onClick = B4.a_2(servicesRepo, 3)
                            rt.k0(onClick)
                        }

                        k9.b_2.a(rowModifier, null, null, onClick as x9.a_2, rt, 0, 6)
                        rt.q(false)
                    }
                } else {
                    // On a skipped pass, rt.U() stands in for the whole body, so no slot or group
                    // is read or written.
                    rt.U()
                }
                return z_2.a
            }

            1 -> {
                // Branch 1 keeps o1 only for the cast. It pairs a content body built around
                // dialogState with an event callback cached against stateModel.
                o1 as D.r_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()
                val stateModel = extra as x9.a_2

                // Without the mask-6 completion used in branch 0, only bits 0, 4 and 16 of 0x11
                // matter here. Flags 16 give a masked value of 16 and a false second argument,
                // while flags 17 or 0 give true.
                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    val dialogState = captured as E4.a_2
                    // i0.j.d receives a fixed key, an F4.h_2 built with tag 0 around dialogState,
                    // and rt. Its result becomes the content argument of C6.b_2.b.
                    val content = i0.j.d(-2084608217, F4.h_2(0, dialogState), rt)

                    // Here rt.f, not rt.h as in branch 0, decides whether the g1_2 callback tagged
                    // 5 is rebuilt.
                    val keyChanged = rt.f(stateModel)
                    var onEvent = rt.M()
                    if (keyChanged || onEvent === a0.m_2.a) {
                        onEvent = g1_2(5, stateModel)
                        rt.k0(onEvent)
                    }

                    C6.b_2.b(dialogState, content, onEvent as x9.e_2, rt, 384)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            2 -> {
                o1 as D.r_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()

                // Branch 2 only forwards extra, cast to K4.b_2, to the captured i0.e_2 body with
                // flags 0, under the same bit-0 and bit-16 test as branch 1.
                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    (captured as i0.e_2).b(extra as K4.b_2, rt, 0)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            3 -> {
                o1 as D.r_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()
                val settings = extra as x9.a_2

                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    val settingsModel = captured as K4.r_2

                    // settingsModel.g chooses between a box node holding U1.b (group key
                    // -2100964021) and a k9.b_2.a call with size Medium (group key -2100759793).
                    if (settingsModel.g) {
                        rt.a0(-2100964021)

                        // padding is field b of the e5.p_2 read from local q_2.a. It feeds D.d_2.u
                        // before F0_2.h applies 24f.
                        val padding = (rt.j(q_2.a) as e5.p_2).b
                        val boxModifier = F0_2.h(D.d_2.u(o0.m_2.a, padding), 24f)
                        val measurePolicy = n_2.d(o0.c_2.a, false)
                        val keyHash = rt.T
                        // Folds the upper 32 bits of rt.T into the lower 32 by xor before
                        // narrowing to Int; for example 0x1_00000002 becomes 2 xor 1 = 3.
                        val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                        val localMap = rt.l()
                        val materializedModifier = o0.a_2.c(rt, boxModifier)
                        val nodeFactory = O0.f_2.b

                        // rt.d0() opens the node. When rt.S is true the node comes from
                        // rt.k(nodeFactory); otherwise rt.n0() is called. The a0.h_2 setter calls
                        // that follow must come after this step and before any child content.
                        rt.d0()
                        if (rt.S) {
                            rt.k(nodeFactory)
                        } else {
                            rt.n0()
                        }

                        // The measure policy, local map, folded key hash, setter h and
                        // materialized modifier are applied in this fixed order, through the
                        // O0.f_2 setters f, e, g, h and d.
                        a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                        a0.h_2.C(rt, localMap, O0.f_2.e)
                        a0.h_2.u(rt, compositeKeyHash, O0.f_2.g)
                        a0.h_2.y(rt, O0.f_2.h)
                        a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                        U1.b(null, 0L, 0.0f, 0L, 0, rt, 0, 31)
                        // rt.q(true) closes the node from rt.d0(), and then rt.q(false) closes the
                        // group from rt.a0. The order mirrors the opening order, so groups and
                        // nodes stay properly nested.
                        rt.q(true)
                        rt.q(false)
                    } else {
                        rt.a0(-2100759793)

                        val size = q5.a_2.Medium
                        val keyChanged = rt.f(settings)
                        var onClick = rt.M()
                        if (keyChanged || onClick === a0.m_2.a) {
                            // Tag 2 on F4.a_2 keeps this callback apart from the tag 9 one that
                            // branch 8 builds over its own x9.a_2.
                            onClick = F4.a_2(2, settings)
                            rt.k0(onClick)
                        }

                        k9.b_2.a(null, size, null, onClick as x9.a_2, rt, 48, 5)
                        rt.q(false)
                    }
                } else {
                    rt.U()
                }
                return z_2.a
            }

            // Branch 4 has no skip check: the flags are converted only for the cast and then
            // dropped, so every call emits. Its captured padding and its extra MainActivity come
            // from the instance that branch 5 builds.
            4 -> {
                val routing = o1 as T5.a_2
                val rt = o2 as r_2
                (o3 as Number).toInt()

                val mainActivity = extra as MainActivity
                val screenPadding = captured as t0_2
                val routingModel = routing.b as r0_2
                val modifier = o0.m_2.a

                // Each routing subtype gets its own group key. Before rendering, five of the six
                // handled subtypes have a field on their component set from the activity; p0_2 is
                // rendered without any such assignment.
                if (routingModel is o4.n0_2) {
                    rt.a0(420003192)

                    val component = routingModel.b
                    // The assignment runs on every call of this branch, so the component holds the
                    // activity's current mainDecomposeComponent whenever z9.a_2.b runs.
                    component.k = mainActivity.mainDecomposeComponent

                    z9.a_2.b(component, D.d_2.t(modifier, screenPadding), rt, 8)
                    rt.q(false)
                } else if (routingModel is o0_2) {
                    rt.a0(420016432)

                    val component = routingModel.b
                    // Unlike the other subtypes, o0_2 receives O3.j(mainActivity, 0) rather than
                    // mainDecomposeComponent.
                    component.n = O3.j(mainActivity, 0)

                    Pa.j.f(component, null, D.d_2.t(modifier, screenPadding), false, null, false, rt, 8, 58)
                    rt.q(false)
                } else if (routingModel is m0_2) {
                    rt.a0(420049405)

                    val component = routingModel.b
                    component.j = mainActivity.mainDecomposeComponent

                    V5.c_2.e(component, D.d_2.t(modifier, screenPadding), null, rt, 8, 4)
                    rt.q(false)
                } else if (routingModel is l0_2) {
                    rt.a0(420058973)

                    val component = routingModel.b
                    component.h = mainActivity.mainDecomposeComponent

                    k9.b_2.d(component, D.d_2.t(modifier, screenPadding), rt, 8)
                    rt.q(false)
                } else if (routingModel is q0_2) {
                    rt.a0(420068541)

                    val component = routingModel.b
                    component.q = mainActivity.mainDecomposeComponent

                    va.d_2.b(component, D.d_2.t(modifier, screenPadding), rt, 8)
                    rt.q(false)
                } else {
                    // Any r0_2 outside the six handled subtypes opens group 420002263 and closes
                    // it at once before throwing C3.c_2, so the group calls stay balanced even on
                    // this failing path.
                    if (routingModel !is p0_2) {
                        rt.a0(420002263)
                        rt.q(false)
                        throw C3.c_2()
                    }
                    rt.a0(420077916)

                    // As in every arm, screenPadding reaches the callee only through D.d_2.t
                    // applied to the base modifier.
                    a.a_2.k(routingModel.b, D.d_2.t(modifier, screenPadding), rt, 8)
                    rt.q(false)
                }
                return z_2.a
            }

            5 -> {
                // Branch 5 shows the stack from component.d with a cached back callback, then adds
                // a box node over the same padding. The nested content is a branch 4 ComposeLambda
                // carrying innerPadding and the MainActivity from extra.
                val decomposeComponent = captured as E0_2
                val innerPadding = o1 as t0_2
                val rt = o2 as r_2
                var flags = (o3 as Number).toInt()

                if ((flags and 6) == 0) {
                    flags = flags or if (rt.f(innerPadding)) 4 else 2
                }

                if (rt.R(flags and 1, (flags and 0x13) != 18)) {
                    // The same object is cast twice: to E0_2 for the back reference and to G0_2 to
                    // read d and a. Both casts must hold for it.
                    val component = decomposeComponent as G0_2
                    val stack = component.d
                    val state = component.a.e()
                    val animation = va.d_2.F(l2.c_2.o0())

                    // The back reference is rebuilt only when rt.h reports that decomposeComponent
                    // changed. O3.i_2 receives the object, the E0_2 class and the names back and
                    // back()V, and the result is stored before it is assigned to onBack.
                    val keyChanged = rt.h(decomposeComponent)
                    var onBack = rt.M()
                    if (keyChanged || onBack === a0.m_2.a) {
                        val backReference = O3.i_2(0, decomposeComponent, E0_2::class.java, "back", "back()V", 0, 0)
                        rt.k0(backReference)
                        onBack = backReference
                    }

                    // a.a_2.U combines the state, the animation and the cached onBack. The content
                    // is a new branch 4 instance on each call, passed through i0.j.d under key
                    // 702112242.
                    V5.c_2.h(
                        stack,
                        null,
                        a.a_2.U(state, animation, onBack as x9.a_2),
                        i0.j.d(702112242, ComposeLambda(4, innerPadding, extra as MainActivity), rt),
                        rt,
                        3072,
                        2
                    )

                    val boxModifier = D.d_2.t(o0.m_2.a, innerPadding).b(F0_2.c)
                    val measurePolicy = n_2.d(o0.c_2.a, false)
                    val keyHash = rt.T
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = rt.l()
                    val materializedModifier = o0.a_2.c(rt, boxModifier)
                    val nodeFactory = O0.f_2.b

                    rt.d0()
                    if (rt.S) {
                        rt.k(nodeFactory)
                    } else {
                        rt.n0()
                    }

                    a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                    a0.h_2.C(rt, localMap, O0.f_2.e)
                    a0.h_2.u(rt, compositeKeyHash, O0.f_2.g)
                    a0.h_2.y(rt, O0.f_2.h)
                    a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                    // e5.l0_2.b draws inside the box after V5.c_2.h. This branch opens no rt.a0
                    // group, so the only close needed is rt.q(true) for the node.
                    e5.l0_2.b(null, rt, 6)
                    rt.q(true)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            6 -> {
                // Branch 6 builds a column from errorState. It holds optional text from
                // errorState.a, an optional action from errorState.b, and one more item while the
                // Boolean in extra is true.
                val errorState = o1 as w_2
                val rt = o2 as r_2
                var flags = (o3 as Number).toInt()

                if ((flags and 6) == 0) {
                    flags = flags or if (rt.f(errorState)) 4 else 2
                }

                if (rt.R(flags and 1, (flags and 0x13) != 18)) {
                    val modifier = o0.m_2.a
                    val columnModifier = D.d_2.y(modifier, 0.0f, 0.0f, 0.0f, 50f, 7)
                    val horizontalAlignment = o0.c_2.n
                    val activateAutoScrolling = captured as B_2
                    val showAlternativesPopup = extra as c1_2
                    val measurePolicy = u_2.a(D.i_2.c, horizontalAlignment, rt, 48)
                    val keyHash = rt.T
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = rt.l()
                    val materializedModifier = o0.a_2.c(rt, columnModifier)
                    val nodeFactory = O0.f_2.b

                    rt.d0()
                    if (rt.S) {
                        rt.k(nodeFactory)
                    } else {
                        rt.n0()
                    }

                    a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                    a0.h_2.C(rt, localMap, O0.f_2.e)
                    a0.h_2.u(rt, compositeKeyHash, O0.f_2.g)
                    a0.h_2.y(rt, O0.f_2.h)
                    a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                    val text = errorState.a
                    // A null text still opens and closes group 761005901, a key separate from the
                    // 761005902 used when text is present, so the two outcomes keep their slots
                    // apart.
                    if (text == null) {
                        rt.a0(761005901)
                        rt.q(false)
                    } else {
                        rt.a0(761005902)
                        v3_2.b(
                            text, D.d_2.u(modifier, 8f), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            rt, 48, 0, 131068
                        )
                        rt.q(false)
                    }

                    val actionText = errorState.b
                    val empty = a0.m_2.a
                    // Likewise, a null actionText uses group 761262364 and a present one uses
                    // 761262365.
                    if (actionText == null) {
                        rt.a0(761262364)
                        rt.q(false)
                    } else {
                        rt.a0(761262365)

                        // The three callbacks in this branch all wrap activateAutoScrolling and
                        // differ only by their P4.r_2 tag: 3 for the action, 4 for the item click,
                        // 5 for the item's own callback. Each sits in its own cached slot.
                        val keyChanged = rt.h(activateAutoScrolling)
                        var onClick = rt.M()
                        if (keyChanged || onClick === empty) {
                            onClick = P4.r_2(activateAutoScrolling, 3)
                            rt.k0(onClick)
                        }

                        // The label is built from F4.k_2 with tag 3 around actionText and passed
                        // through i0.j.d under key 624710094.
                        f0_2.b(
                            onClick as x9.a_2, null, false, null, null, null, null,
                            i0.j.d(624710094, F4.k_2(actionText, 3), rt), rt, 805306368, 510
                        )
                        rt.q(false)
                    }

                    // The value is read with getValue() on every pass and cast to Boolean. Either
                    // way exactly one group is opened here, and the shared rt.q(false) below
                    // closes it.
                    if (showAlternativesPopup.getValue() as Boolean) {
                        rt.a0(761590996)

                        val itemModifier = D.d_2.y(modifier, 0.0f, 15f, 0.0f, 0.0f, 13)
                        val keyChanged = rt.h(activateAutoScrolling)
                        var onClick = rt.M()
                        if (keyChanged || onClick === empty) {
                            onClick = P4.r_2(activateAutoScrolling, 4)
                            rt.k0(onClick)
                        }

                        val clickableModifier = y_2.g(itemModifier, false, null, onClick as x9.a_2, 15)
                        val itemType = p5.c_2.DefinitionEmptyResult
                        val dimensLocal = q_2.a
                        // The first and third arguments both come from field a of the e5.p_2
                        // dimensions local, looked up twice; the second and fourth are 0.
                        val contentPadding = D.d_2.e(
                            (rt.j(dimensLocal) as e5.p_2).a,
                            0.0f,
                            (rt.j(dimensLocal) as e5.p_2).a,
                            0.0f,
                            10
                        )

                        val secondKeyChanged = rt.h(activateAutoScrolling)
                        var onItemClick = rt.M()
                        if (secondKeyChanged || onItemClick === empty) {
                            onItemClick = P4.r_2(activateAutoScrolling, 5)
                            rt.k0(onItemClick)
                        }

                        l4.d_2.a(clickableModifier, itemType, contentPadding, onItemClick as x9.a_2, rt, 48, 0)
                    } else {
                        rt.a0(749718461)
                    }
                    // Closes whichever of the two popup groups was opened; rt.q(true) then closes
                    // the column node from rt.d0().
                    rt.q(false)
                    rt.q(true)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            7 -> {
                o1 as U_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()

                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branch 7 emits one Pa.j.q entry per element of the c list in captured. An
                    // empty list emits nothing and uses no slots.
                    val items = (this.captured as H_2).c
                    val continueListener = extra as x9.d_2

                    for (item in items) {
                        // Unlike ||, or evaluates both rt.f calls on every iteration, so the
                        // checks made against rt are the same whatever the first one returns. With
                        // 3 items that means six checks and three cached slots per pass.
                        val keyChanged = rt.f(continueListener) or rt.f(item)
                        var onClick = rt.M()
                        if (keyChanged || onClick === a0.m_2.a) {
                            // Each item gets its own v_2 callback, tagged 17, that captures both
                            // the listener and the item.
                            onClick = v_2(17, continueListener, item)
                            rt.k0(onClick)
                        }

                        Pa.j.q(item, y_2.g(o0.m_2.a, false, null, onClick as x9.a_2, 15), rt, 0)
                    }
                } else {
                    rt.U()
                }
                return z_2.a
            }

            8 -> {
                o1 as C0_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()
                val actions = captured as x9.a_2

                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    val keyChanged = rt.f(actions)
                    var onClick = rt.M()
                    if (keyChanged || onClick === a0.m_2.a) {
                        onClick = F4.a_2(9, actions)
                        rt.k0(onClick)
                    }

                    // The F4.a_2 callback tagged 9, cached against actions, is attached to the
                    // whole column modifier, and F0_2.a is chained after it.
                    val clickableModifier = y_2.g(o0.m_2.a, false, null, onClick as x9.a_2, 15).b(F0_2.a)
                    // Pa.j.S is called separately for each of the four values: one id is shared by
                    // the first and third arguments of D.d_2.x, and another by top and bottom.
                    val top = Pa.j.S(2131100443, rt)
                    val bottom = Pa.j.S(2131100443, rt)
                    val columnModifier = D.d_2.x(
                        clickableModifier,
                        Pa.j.S(2131100442, rt),
                        top,
                        Pa.j.S(2131100442, rt),
                        bottom
                    )
                    val item = extra as Z4.b_2
                    val measurePolicy = u_2.a(D.i_2.c, o0.c_2.m, rt, 0)
                    val keyHash = rt.T
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = rt.l()
                    val materializedModifier = o0.a_2.c(rt, columnModifier)
                    val nodeFactory = O0.f_2.b

                    rt.d0()
                    if (rt.S) {
                        rt.k(nodeFactory)
                    } else {
                        rt.n0()
                    }

                    a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                    a0.h_2.C(rt, localMap, O0.f_2.e)
                    a0.h_2.u(rt, compositeKeyHash, O0.f_2.g)
                    a0.h_2.y(rt, O0.f_2.h)
                    a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                    // Two text rows follow inside the column: item.e with typography style p, then
                    // item.d with style q, each passing 65534 as its last argument.
                    val title = item.e
                    val typographyLocal = e5.q0_2.b
                    v3_2.b(
                        title, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (rt.j(typographyLocal) as e5.b_2).p, rt, 0, 0, 65534
                    )
                    v3_2.b(
                        item.d, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (rt.j(typographyLocal) as e5.b_2).q, rt, 0, 0, 65534
                    )
                    rt.q(true)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            9 -> {
                val innerPadding = o1 as t0_2
                val rt = o2 as r_2
                var flags = (o3 as Number).toInt()
                // Branch 9 reads textActionDecomposeComponent from the activity on every
                // non-skipped pass and shows its f value. The content comes from J4.m_2 with tag 7
                // around innerPadding, the activity, and extra cast to C_2. No callback is cached
                // here.
                val activity = captured as TextActionActivity

                if ((flags and 6) == 0) {
                    flags = flags or if (rt.f(innerPadding)) 4 else 2
                }

                if (rt.R(flags and 1, (flags and 0x13) != 18)) {
                    val textActionDecomposeComponent = activity.textActionDecomposeComponent

                    V5.c_2.h(
                        textActionDecomposeComponent.f,
                        null,
                        va.d_2.F(l2.c_2.o0()),
                        i0.j.d(1239190056, J4.m_2(innerPadding, activity, extra as C_2, 7), rt),
                        rt,
                        3072,
                        2
                    )
                } else {
                    rt.U()
                }
                return z_2.a
            }

            10 -> {
                // Branch 10 always emits. It hands the captured l0.c_2 the value a.a_2.P(child)
                // and a content body under key -433908510, built from F4.i_2 with tag 3 around
                // extra and the same child.
                val child = o1 as T5.a_2
                val rt = o2 as r_2
                (o3 as Number).toInt()

                (captured as l0.c_2).e(
                    a.a_2.P(child),
                    i0.j.d(-433908510, F4.i_2(3, extra as i0.e_2, child), rt),
                    rt,
                    48
                )
                return z_2.a
            }

            11 -> {
                val modifier = o1 as p_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()

                // The skip test is written inline. The flags are completed from rt.f(modifier)
                // only when bits 1 and 2 are clear, and the body is skipped only if the masked
                // value equals 18 and rt.B() is true. Flags 0 with rt.f false become 2, mask to 2,
                // and the body runs; flags 18 skip only when rt.B() agrees.
                if (((if ((flags and 6) == 0) flags or (if (rt.f(modifier)) 4 else 2) else flags) and 0x13) == 18 && rt.B()) {
                    rt.U()
                } else {
                    val content = captured as x9.f_2
                    val stateModel = extra as Y5.a_2
                    val measurePolicy = n_2.d(o0.c_2.a, false)
                    // The key hash comes from a0.h_2.s(rt) here, instead of being folded from rt.T
                    // as in the other node-building branches.
                    val compositeKeyHash = a0.h_2.s(rt)
                    val localMap = rt.l()
                    val materializedModifier = o0.a_2.c(rt, modifier)
                    val nodeFactory = O0.f_2.b

                    rt.d0()
                    if (rt.S) {
                        rt.k(nodeFactory)
                    } else {
                        rt.n0()
                    }

                    a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                    a0.h_2.C(rt, localMap, O0.f_2.e)
                    val setKeyHash = O0.f_2.g
                    // The hash is written only when rt.S is true or the slot value from rt.M()
                    // differs from it, so an unchanged hash causes no write. U9.b_2.x receives the
                    // hash twice along with setter g.
                    if (rt.S || rt.M() != compositeKeyHash) {
                        U9.b_2.x(compositeKeyHash, rt, compositeKeyHash, setKeyHash)
                    }
                    a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                    // The captured body renders stateModel.a inside the node with flags 0, and
                    // rt.q(true) then closes the node.
                    content.b(stateModel.a, rt, 0)
                    rt.q(true)
                }
                return z_2.a
            }

            12 -> {
                val child = o1 as T5.a_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()

                // rt.Y opens a group keyed both by -214786668 and by child.c, so the calls made
                // for different children are told apart by child.c.
                rt.Y(-214786668, child.c)
                (captured as x9.f_2).b(child, rt, flags and 0xe)
                rt.a0(-214783466)

                val activeChildren = extra as HashSet<*>
                // or evaluates both rt.h checks every time. The N5.q0_2 effect tagged 20 is
                // rebuilt when either activeChildren or child reports a change.
                val keyChanged = rt.h(activeChildren) or rt.h(child)
                var effect = rt.M()
                if (keyChanged || effect === a0.m_2.a) {
                    effect = N5.q0_2(20, activeChildren, child)
                    rt.k0(effect)
                }

                val disposableEffect = effect as x9.d_2
                rt.q(false)
                val unit = z_2.a
                // a0.h_2.d gets z_2.a as its key, so the only changing input is the cached effect
                // object. It runs after the inner group closes and before the final rt.q(false)
                // closes the rt.Y group.
                a0.h_2.d(unit, disposableEffect, rt)
                rt.q(false)
                return unit
            }

            13 -> {
                val coreTextField = o1 as x9.e_2
                val rt = o2 as r_2
                var flags = (o3 as Number).toInt()

                if ((flags and 6) == 0) {
                    // Here the completion uses rt.h(coreTextField) instead of rt.f.
                    flags = flags or if (rt.h(coreTextField)) 4 else 2
                }

                if (rt.R(flags and 1, (flags and 0x13) != 18)) {
                    val alignment = o0.c_2.d
                    val textFieldValue = captured as e1.w_2
                    val placeholder = extra as String
                    val measurePolicy = n_2.d(alignment, false)
                    val keyHash = rt.T
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = rt.l()
                    val materializedModifier = o0.a_2.c(rt, o0.m_2.a)
                    val nodeFactory = O0.f_2.b

                    rt.d0()
                    if (rt.S) {
                        rt.k(nodeFactory)
                    } else {
                        rt.n0()
                    }

                    a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                    a0.h_2.C(rt, localMap, O0.f_2.e)
                    a0.h_2.u(rt, compositeKeyHash, O0.f_2.g)
                    a0.h_2.y(rt, O0.f_2.h)
                    a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                    // The field body runs before the placeholder, inside the same box node, with
                    // bits 1 to 3 of the flags.
                    coreTextField.invoke(rt, flags and 0xe)

                    // Placeholder is shown only while the field is empty
                    if (textFieldValue.a.b.length == 0 && placeholder.length > 0) {
                        // Both conditions are needed: an empty placeholder never emits text, even
                        // when the field is empty.
                        rt.a0(-1604824564)

                        val colorsLocal = e0_2.a
                        val textColor = (rt.j(colorsLocal) as d0_2).e()
                        val backgroundColor = (rt.j(i0_2.a) as v0.r_2).a
                        // The second argument of v0.r_2.b is 0.74f or 0.6f. When d0_2.j() is true,
                        // 0.74f needs v0.y_2.s(backgroundColor) above 0.5; when it is false, 0.74f
                        // needs the value below 0.5. With j() true, 0.8 gives 0.74f and 0.3 gives
                        // 0.6f; with j() false the same inputs give 0.6f and 0.74f; exactly 0.5
                        // gives 0.6f either way.
                        v3_2.b(
                            placeholder,
                            null,
                            v0.r_2.b(
                                textColor,
                                if (if ((rt.j(colorsLocal) as d0_2).j()) v0.y_2.s(backgroundColor) > 0.5 else v0.y_2.s(backgroundColor) < 0.5) 0.74f else 0.6f
                            ),
                            0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, rt, 0, 0, 131066
                        )
                    } else {
                        rt.a0(-1610155820)
                    }
                    // Closes whichever placeholder group was opened, then rt.q(true) closes the
                    // box node.
                    rt.q(false)
                    rt.q(true)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            14 -> {
                o1 as x_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()

                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    // The column modifier passes through H6.g_2.E with rt before it is
                    // materialized.
                    val columnModifier = H6.g_2.E(rt, D.d_2.y(o0.m_2.a, 0.0f, 16f, 0.0f, 0.0f, 13))
                    val items = captured as ArrayList<*>
                    val continueListener = extra as x9.d_2
                    val measurePolicy = u_2.a(D.i_2.c, o0.c_2.m, rt, 0)
                    val keyHash = rt.T
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = rt.l()
                    val materializedModifier = o0.a_2.c(rt, columnModifier)
                    val nodeFactory = O0.f_2.b

                    rt.d0()
                    if (rt.S) {
                        rt.k(nodeFactory)
                    } else {
                        rt.n0()
                    }

                    a0.h_2.C(rt, measurePolicy, O0.f_2.f)
                    a0.h_2.C(rt, localMap, O0.f_2.e)
                    a0.h_2.u(rt, compositeKeyHash, O0.f_2.g)
                    a0.h_2.y(rt, O0.f_2.h)
                    a0.h_2.C(rt, materializedModifier, O0.f_2.d)

                    // rt.h checks items and rt.f checks continueListener. Because or runs both,
                    // b5.d_2 tagged 10 is rebuilt when either reports a change.
                    val keyChanged = rt.h(items) or rt.f(continueListener)
                    var listContent = rt.M()
                    if (keyChanged || listContent === a0.m_2.a) {
                        listContent = b5.d_2(10, items, continueListener)
                        rt.k0(listContent)
                    }

                    // The cached listContent is the only callback handed to a.a_2.f; the node is
                    // closed right after.
                    a.a_2.f(0, 511, null, null, null, null, rt, null, null, listContent as x9.d_2, null, false)
                    rt.q(true)
                } else {
                    rt.U()
                }
                return z_2.a
            }

            else -> {
                // Any branch value other than 0 to 14, negatives included, runs this body, which
                // treats captured as y4.b_2 and extra as c1_2.
                o1 as C0_2
                val rt = o2 as r_2
                val flags = (o3 as Number).toInt()
                val stateModel = captured as y4.b_2

                if (rt.R(flags and 1, (flags and 0x11) != 16)) {
                    val isEnabled = stateModel.k.a
                    val empty = a0.m_2.a

                    // The first callback is emitted only when stateModel.k.a is true and the
                    // A4.i_2 held by extra returns false from a(). Because of &&, extra is not
                    // read at all when k.a is false.
                    if (isEnabled && !((extra as c1_2).getValue() as A4.i_2).a()) {
                        rt.a0(-2002086424)

                        val keyChanged = rt.h(stateModel)
                        var onClick = rt.M()
                        if (keyChanged || onClick === empty) {
                            onClick = y4.a_2(stateModel, 6)
                            rt.k0(onClick)
                        }

                        f0_2.b(onClick as x9.a_2, null, false, null, null, null, null, A_2.b, rt, 805306368, 510)
                    } else {
                        rt.a0(-2006949394)
                    }
                    // Closes whichever of the two groups was opened.
                    rt.q(false)

                    // The menu callback tagged 7 has its own slot, although it is keyed by the
                    // same stateModel as the tag 6 one. It is emitted on every non-skipped pass,
                    // outside the conditional group.
                    val keyChanged = rt.h(stateModel)
                    var onMenuClick = rt.M()
                    if (keyChanged || onMenuClick === empty) {
                        onMenuClick = y4.a_2(stateModel, 7)
                        rt.k0(onMenuClick)
                    }

                    W0_2.a(onMenuClick as x9.a_2, null, false, A_2.c, rt, 24576)
                } else {
                    rt.U()
                }
                return z_2.a
            }
        }
    }
}
