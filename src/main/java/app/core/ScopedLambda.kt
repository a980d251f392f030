/*
 * Packs twenty-one two-argument callbacks into one class: caseIndex picks the body, and value,
 * holder and holder2 carry the captured data, which each body casts to the types it needs. Case 0
 * adjusts a float offset through y1_2 and v1_2 logic, and case 15 maps two floats through a
 * factory; every other body takes the composer in p1. Most of those forward their captures to a
 * screen function, while cases 6, 14 and 16 emit a layout node call by call. Several cases read p2
 * as change flags to run or skip their body. Only case 15 returns something other than Unit.
 */
package app.core

import A.r1_2
import A.v1_2
import A.y1_2
import W.v3_2
import W.w3_2
import androidx.compose.ui.tooling.PreviewActivity
import app.actions.ActionDialogs
import app.carddetails.CardDetailsScreen
import app.screen.DictConfigsComponent
import app.definitions.DefinitionsViewModel
import app.dictconfigs.DictConfigsScreen
import app.editing.EditState
import app.helpers.ComposeHelpers
import app.itemactions.ItemActions
import app.itemrows.ItemRowViews
import app.model.ListItemBase
import app.itemsettings.ItemSettings
import app.qualifiers.ComposeQualifier
import app.search.SearchScreen
import app.searchmodel.SearchViewModel
import app.swipe.SwipeAction
import app.swipeviews.SwipeActionViews
import app.updates.UpdateDialogState
import kotlin.jvm.internal.Ref

/**
 * Two-argument callbacks; [caseIndex] selects which body runs.
 */
class ScopedLambda(
    @JvmField val value: Any?,
    @JvmField val holder: Any?,
    @JvmField val holder2: Any?,
    @JvmField val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    // The fourth argument is ignored; the fifth selects the body.
    constructor(
        value: Any?,
        holder: Any?,
        holder2: Any?,
        ignored: Int,
        caseIndex: Int,
    ) : this(value, holder, holder2, caseIndex)

    /**
     * The captures must match the types the chosen case casts to. A mismatch throws
     * ClassCastException when the callback runs, not when it is built.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (caseIndex) {
            0 -> {
                val offsetRef = value as Ref.FloatRef
                val logic = holder as y1_2
                val scope = holder2 as v1_2
                val floatValue = p1 as Float
                // The offset delta is the input minus the running total in offsetRef. With 5
                // stored and 8 received, 3 goes through logic.d and logic.h before the scope's c
                // call.
                val delta = logic.h(logic.d(floatValue - offsetRef.element))
                val scopeLogic = scope.a
                val consumed = logic.d(logic.g(scopeLogic.c(scopeLogic.k, delta, 1)))
                // offsetRef advances only by what c reports after logic.g and logic.d, so the next
                // call's difference is measured from that position.
                offsetRef.element += consumed
                Unit
            }
            1 -> {
                val modifier = value as o0.p_2
                val alignment = holder as o0.d_2
                val content = holder2 as i0.e_2
                val composer = p1 as a0.r_2
                // Forwarding cases ignore p2 and give the callee a fixed value from a0.h_2.F
                // instead; the number passed differs per callee.
                D.d_2.a(modifier, alignment, content, composer, a0.h_2.F(3073))
                Unit
            }
            2 -> {
                val state = value as UpdateDialogState
                val modifier = holder as o0.p_2
                val onDismiss = holder2 as () -> Any?
                val composer = p1 as a0.r_2
                CardDetailsScreen.UpdateDialog(state, modifier, onDismiss, composer, a0.h_2.F(1))
                Unit
            }
            3 -> {
                val state = value as UpdateDialogState
                val content = holder as i0.e_2
                val actions = holder2 as (Any?, Any?) -> Any?
                val composer = p1 as a0.r_2
                CardDetailsScreen.UpdateDialogLayout(state, content, actions, composer, a0.h_2.F(385))
                Unit
            }
            4 -> {
                val item = value as ListItemBase
                val actions = holder as ItemActions
                val settings = holder2 as ItemSettings
                val composer = p1 as a0.r_2
                ItemRowViews.ItemRow(item, actions, settings, composer, a0.h_2.F(1))
                Unit
            }
            5 -> {
                val modifier = value as o0.p_2
                val state = holder as V.i0_2
                val content = holder2 as i0.e_2
                val composer = p1 as a0.r_2
                K.c0_2.f(modifier, state, content, composer, a0.h_2.F(385))
                Unit
            }
            6 -> {
                val modifier = value as o0.p_2
                val state = holder as a0.Z_2
                val content = holder2 as i0.e_2
                val composer = p1 as a0.r_2
                val changed = p2 as Int
                // R receives bit 0 of changed and whether the low two bits differ from 2. A
                // changed value of 2 gives 0 and false, while 3 gives 1 and true. When R returns
                // false, the body is skipped and only U() runs.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var sizeCallback = composer.M()
                    // The callback object lives in the composer's slot. A new r1_2 is built and
                    // stored with k0 only when M() returns a0.m_2.a, so later passes reuse the
                    // same instance.
                    if (sizeCallback === a0.m_2.a) {
                        sizeCallback = r1_2(state, 4)
                        composer.k0(sizeCallback)
                    }
                    val measuredModifier = M0.y_2.m(modifier, sizeCallback as (Any?) -> Any?)
                    val measurePolicy = D.n_2.d(o0.c_2.a, true)
                    val keyHash = composer.T
                    // Folds the 64-bit T into an Int by xoring its two halves; a T of 0x1_00000002
                    // gives 1 xor 2 = 3.
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = o0.a_2.c(composer, measuredModifier)
                    val factory = O0.f_2.b
                    // d0 comes before the branch on S. With S set, the factory goes to k;
                    // otherwise n0 runs. The C, u and y calls and content all happen before
                    // q(true) ends the sequence.
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    a0.h_2.C(composer, measurePolicy, O0.f_2.f)
                    a0.h_2.C(composer, localMap, O0.f_2.e)
                    a0.h_2.u(composer, compositeKeyHash, O0.f_2.g)
                    a0.h_2.y(composer, O0.f_2.h)
                    a0.h_2.C(composer, materialized, O0.f_2.d)
                    // content is invoked with the composer and 0, after the last setter and before
                    // q(true).
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
                Unit
            }
            7 -> {
                val modifier = value as o0.p_2
                val listItemBase = holder as ListItemBase
                val vm = holder2 as DefinitionsViewModel
                val composer = p1 as a0.r_2
                DictConfigsScreen.CardsContent(modifier, listItemBase, vm, composer, a0.h_2.F(1))
                Unit
            }
            8 -> {
                val qualifier = value as ComposeQualifier
                val fetchData = holder as () -> Any?
                val onDismiss = holder2 as () -> Any?
                val composer = p1 as a0.r_2
                ComposeHelpers.QualifierContent(qualifier, fetchData, onDismiss, composer, a0.h_2.F(9))
                Unit
            }
            9 -> {
                val config = value as DictConfigsComponent
                val modifier = holder as o0.p_2
                val onClick = holder2 as () -> Any?
                val composer = p1 as a0.r_2
                DictConfigsScreen.BoxContent(config, modifier, onClick, composer, a0.h_2.F(1))
                Unit
            }
            10 -> {
                val modifier = value as o0.p_2
                val listItemBase = holder as ListItemBase
                val config = holder2 as DictConfigsComponent
                val composer = p1 as a0.r_2
                DictConfigsScreen.CardItem(modifier, listItemBase, config, composer, a0.h_2.F(1))
                Unit
            }
            11 -> {
                val modifier = value as o0.p_2
                val listItemBase = holder as ListItemBase
                val editState = holder2 as EditState
                val composer = p1 as a0.r_2
                DictConfigsScreen.SwipeLayout(modifier, listItemBase, editState, composer, a0.h_2.F(1))
                Unit
            }
            12 -> {
                val colorState: a0.c1_2 = value as a0.Z_2
                val padding = holder as D.t0_2
                val content = holder2 as i0.e_2
                val composer = p1 as a0.r_2
                val changed = p2 as Int
                // Same skip rule as case 6. colorState.value is read only when R allows the body,
                // and its a field goes through v0.r_2.d before reaching W.g0_2.a.a.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    a0.h_2.a(
                        W.g0_2.a.a(v0.r_2.d((colorState.value as v0.r_2).a)),
                        i0.j.d(-869936862, W.P_2(padding, content, 0), composer),
                        composer,
                        56,
                    )
                } else {
                    composer.U()
                }
                Unit
            }
            13 -> {
                val textStyle = value as Z0.O_2
                val textAlign = holder as k1.i_2
                val content = holder2 as (Any?, Any?) -> Any?
                val composer = p1 as a0.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // A style built by Z0.O_2.a from textStyle and textAlign is handed, together
                    // with content, to v3_2.a.
                    v3_2.a(Z0.O_2.a(textStyle, 0L, 0L, null, 0L, 0L, textAlign, 15728639), content, composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            14 -> {
                val modifier = value as o0.p_2
                val scrollState = holder as y.P0_2
                val content = holder2 as i0.e_2
                val composer = p1 as a0.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val scrolledModifier =
                        y.y_2.m(D.d_2.C(D.d_2.w(modifier, 0.0f, W.i1.d, 1), D.e0_2.Max), scrollState, true)
                    val measurePolicy = D.u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
                    val compositeKeyHash = a0.h_2.s(composer)
                    val localMap = composer.l()
                    val materialized = o0.a_2.c(composer, scrolledModifier)
                    val factory = O0.f_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    a0.h_2.C(composer, measurePolicy, O0.f_2.f)
                    a0.h_2.C(composer, localMap, O0.f_2.e)
                    val setKeyHash = O0.f_2.g
                    // Unlike case 6, the key hash comes from a0.h_2.s. It is stored through
                    // U9.b_2.x only when S is set or when the value from M() differs from it.
                    if (composer.S || composer.M() != compositeKeyHash) {
                        U9.b_2.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    a0.h_2.C(composer, materialized, O0.f_2.d)
                    // This content takes a receiver argument, D.x_2.a, ahead of the composer and
                    // 6.
                    content.b(D.x_2.a, composer, 6)
                    composer.q(true)
                } else {
                    composer.U()
                }
                Unit
            }
            15 -> {
                val factory = holder as (Any?, Any?) -> Any?
                val density = holder2 as m1.c_2
                // Like case 0, this body takes no composer, and p1 and p2 are floats. Each is
                // looked up through A_2.K with the values map before factory combines them. The
                // resulting w3_2 then gets density and the raw floats, and that result is what
                // invoke returns.
                val from = p1 as Float
                val to = p2 as Float
                val values = value as Map<*, *>
                (factory(app.compose.helpers.A_2.K(from, values), app.compose.helpers.A_2.K(to, values)) as w3_2).a(density, from, to)
            }
            16 -> {
                val sizeState: a0.c1_2 = value as a0.Z_2
                val padding = holder as D.t0_2
                val content = holder2 as ((Any?, Any?) -> Any?)?
                val composer = p1 as a0.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val layoutModifier = M0.y_2.l("border")
                    val size = (sizeState.value as u0.e_2).a
                    val borderWidth = W.L1_2.a
                    // M0.y_2.l is given "border", and its result is passed to s0.f_2.f together
                    // with A4.k_2, built from the a field of sizeState.value and padding.
                    val borderedModifier = s0.f_2.f(layoutModifier, A4.k_2(size, padding, 3))
                    val measurePolicy = D.n_2.d(o0.c_2.a, true)
                    val compositeKeyHash = a0.h_2.s(composer)
                    val localMap = composer.l()
                    val materialized = o0.a_2.c(composer, borderedModifier)
                    val factory = O0.f_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    a0.h_2.C(composer, measurePolicy, O0.f_2.f)
                    a0.h_2.C(composer, localMap, O0.f_2.e)
                    val setKeyHash = O0.f_2.g
                    if (composer.S || composer.M() != compositeKeyHash) {
                        U9.b_2.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    a0.h_2.C(composer, materialized, O0.f_2.d)
                    // content may be null. a0 is called on both paths with a different key, and
                    // content runs only when present. q(false) follows either path, and q(true)
                    // then ends the sequence begun by d0.
                    if (content == null) {
                        composer.a0(-1295979683)
                    } else {
                        composer.a0(235288868)
                        content(composer, 0)
                    }
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.U()
                }
                Unit
            }
            17 -> {
                val modifier = value as o0.p_2
                val listItemBase = holder as ListItemBase
                val searchViewModel = holder2 as SearchViewModel
                val composer = p1 as a0.r_2
                SearchScreen.ProviderRow(modifier, listItemBase, searchViewModel, composer, a0.h_2.F(1))
                Unit
            }
            18 -> {
                val className = value as String
                val methodName = holder as String
                val parameters = holder2 as Array<Any?>
                val composer = p1 as a0.r_2
                val changed = p2 as Int
                val previewFlag = PreviewActivity.b
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // parameters are copied and spread as varargs after className, methodName and
                    // composer, so the callee gets its own array.
                    l1.a_2.o(className, methodName, composer, *parameters.copyOf(parameters.size))
                } else {
                    composer.U()
                }
                Unit
            }
            19 -> {
                val title = value as String
                val onConfirm = holder as () -> Any?
                val onDismiss = holder2 as () -> Any?
                val composer = p1 as a0.r_2
                ActionDialogs.ActionDialog(title, onConfirm, onDismiss, composer, a0.h_2.F(1))
                Unit
            }
            else -> {
                // Every caseIndex without its own branch reaches this body, including negative
                // values and values above 19.
                val swipeAction = value as SwipeAction
                val onStart = holder as () -> Any?
                val onEnd = holder2 as () -> Any?
                val composer = p1 as a0.r_2
                SwipeActionViews.SwipeActionItem(swipeAction, onStart, onEnd, composer, a0.h_2.F(1))
                Unit
            }
        }
}
