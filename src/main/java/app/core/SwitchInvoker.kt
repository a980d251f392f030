/*
 * A single function object runs one of many unrelated callback bodies, chosen by the integer kind
 * given at construction. Each branch casts the two captured values and the call argument to the
 * types it expects, then edits a card, trims an id set, places children, attaches inset listeners,
 * sets a request header, builds list rows or draws a highlight. Card branches return the edited
 * Card, branch 15 returns a new set, branch 28 returns the render list, and most others return
 * Unit.
 */
package app.core

import android.graphics.Matrix
import android.view.View
import app.cards.DatabaseManager
import app.cardset3.CardSetComponent
import app.cardsets.CardSetsScreen
import app.cardsets2.CardSetDisplay
import app.cardsets2.CardSetHeader
import app.cardsets2.CardSetItem
import app.cardsets2.CardSetRowItem
import app.cardsets2.CardSetRowState
import app.cardsets2.InteractionLambda
import app.cardsets2.ListItemAccessor
import app.cardsets2.ListItemRenderer
import app.core2.TaggedHolder
import app.dashboard2.DashboardItem
import app.database.IdListBinder
import app.database.QueryKeysEmitter
import app.database.RelationQueryKeysEmitter
import app.definitions.LabelListItem
import app.definitions.LabeledItem
import app.definitions.SynonymListItem
import app.definitions.ViewItemWithLabels
import app.io.IoUtils
import app.io.export.ExportState
import app.model.Card
import app.model.CardSetRow
import model.PartOfSpeech
import app.prefs.PrefsKey
import app.resource.CacheLoadState as Resource
import app.resources.Strings
import app.ui.input.SearchFieldState
import app.util4.CommonUtils
import kotlinx.coroutines.flow.update

/**
 * first and second are only checked when invoke runs. If their types do not fit the branch that
 * kind selects, the cast throws ClassCastException on the first call, not at construction.
 */
class SwitchInvoker(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * owner is not stored. Only first and second are kept, and kind is fixed at 25, so every call
     * runs branch 25.
     */
    constructor(owner: K.N0_2, first: Z0.e_2, second: K.h0_2) : this(25, first, second)

    /**
     * No branch matches 9, so kind 9, negative kinds and kinds above 28 all fall through to the
     * else branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val slot = first as A.c_2
            val owner = second as A.j
            // The argument is only type-checked. A nullable cast lets null pass, and the value is
            // never used.
            p1 as Throwable?
            slot.a.k(owner)
            Unit
        }
        1 -> {
            val node = first as A.q_2
            val self = second as A.g0_2
            val cs = p1 as A.E_2
            // The sign is +1 when self.X is false and -1 when it is true. The result is a Long
            // that packs two floats.
            val delta = u0.b_2.g(cs.a, if (!self.X) 1.0f else -1.0f)
            val orientation = self.J
            A.c0_2.a
            // For Vertical the low 32 bits are read, and for any other orientation the high 32
            // bits. Either half is decoded with Float.fromBits, so a high half holding the bits of
            // 2.0f gives 2.0f.
            node.a(Float.fromBits((if (orientation == A.M0_2.Vertical) delta and 0xffffffffL else delta shr 32).toInt()))
            Unit
        }
        2 -> {
            val node = first as A.v1_2
            val self = second as A.y1_2
            val cs = p1 as A.E_2
            // The sign flips to -1 when cs.b is true.
            val direction = if (!cs.b) 1.0f else -1.0f
            val delta = cs.a
            // Only the final argument of u0.b_2.a changes with orientation: 1 for Horizontal, 2
            // otherwise.
            node.a(1, u0.b_2.g(if (self.d == A.M0_2.Horizontal) u0.b_2.a(delta, 0.0f, 1) else u0.b_2.a(delta, 0.0f, 2), direction))
            Unit
        }
        3 -> {
            val ns = first as A.c2_2
            val block = second as (Float) -> Any?
            p1 as Long
            // e is read and zeroed before block runs. The block gets the stored amount once, and a
            // later call sees 0.0f unless e is written again.
            val v = ns.e
            ns.e = 0.0f
            block.invoke(v)
            Unit
        }
        4 -> {
            val overlay = first as SynonymListItem
            val self = second as CardSetComponent
            val card = p1 as Card
            // Only the element at overlay.index is dropped, so synonyms [a, b, c] with index 1
            // become [a, c]. An index outside the list leaves an equal copy.
            val newCard = card.copy(synonyms = card.synonyms.filterIndexed { j, _ -> j != overlay.index })
            self.updateCard(newCard, 0L)
            newCard
        }
        5 -> {
            val overlay = first as LabelListItem
            val self = second as CardSetComponent
            val card = p1 as Card
            // Unlike definitions and examples, labels and synonyms are removed without setting an
            // edited flag.
            val newCard = card.copy(labels = card.labels.filterIndexed { j, _ -> j != overlay.index })
            self.updateCard(newCard, 0L)
            newCard
        }
        6 -> {
            val overlay = first as ViewItemWithLabels
            val self = second as CardSetComponent
            val card = p1 as Card
            val newList = card.definitions
            // The last remaining definition is replaced with an empty one instead of being removed.
            val updatedList = if (newList.size <= 1) listOf("") else newList.filterIndexed { j, _ -> j != overlay.index }
            val newCard = card.copy(definitions = updatedList, definitionsEdited = true)
            self.updateCard(newCard, 0L)
            newCard
        }
        7 -> {
            val overlay = first as LabeledItem
            val self = second as CardSetComponent
            val card = p1 as Card
            // Unlike definitions, removing the only example leaves an empty list.
            val newCard = card.copy(examples = card.examples.filterIndexed { j, _ -> j != overlay.index }, examplesEdited = true)
            self.updateCard(newCard, 0L)
            newCard
        }
        8 -> {
            val overlay = first as PartOfSpeech
            val self = second as CardSetComponent
            val card = p1 as Card
            val newCard = card.copy(partOfSpeech = overlay)
            // The part of speech is stored through applyCardUpdate, not through updateCard with 0L
            // as the other card edits are.
            CardSetComponent.applyCardUpdate(self, newCard)
            newCard
        }
        10 -> {
            val state = first as D.o0_2
            val sizeState = second as M0.f0_2
            val crossAxisOffset = p1 as M0.e0_2
            // Both branches pass state.o and state.p converted by f.e_2.i. Only the flag decides
            // between j and g.
            if (state.q) {
                M0.e0_2.j(crossAxisOffset, sizeState, f.e_2.i(crossAxisOffset, state.o), f.e_2.i(crossAxisOffset, state.p))
            } else {
                M0.e0_2.g(crossAxisOffset, sizeState, f.e_2.i(crossAxisOffset, state.o), f.e_2.i(crossAxisOffset, state.p))
            }
            Unit
        }
        11 -> {
            val state = first as D.q0_2
            val sizeState = second as M0.f0_2
            val scope = p1 as M0.e0_2
            // The Long is split into two ints, high half first. For example, 0x0000000A00000014
            // gives 10 and 20. These are plain ints, not float bits.
            val offset = (state.o.invoke(scope) as m1.j).a
            if (state.p) {
                M0.e0_2.k(scope, sizeState, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
            } else {
                M0.e0_2.l(scope, sizeState, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
            }
            Unit
        }
        12 -> {
            val state = first as D.s0_2
            val sizeState = second as M0.f0_2
            val crossAxisOffset = p1 as M0.e0_2
            // This matches branch 10, but the choice is made by flag s.
            if (state.s) {
                M0.e0_2.j(crossAxisOffset, sizeState, f.e_2.i(crossAxisOffset, state.o), f.e_2.i(crossAxisOffset, state.p))
            } else {
                M0.e0_2.g(crossAxisOffset, sizeState, f.e_2.i(crossAxisOffset, state.o), f.e_2.i(crossAxisOffset, state.p))
            }
            Unit
        }
        13 -> {
            val listener = first as D.P0_2
            val view = second as View
            p1 as a0.I_2?
            val appliedInset = listener.v
            // Listeners are attached only for the first user of the view.
            if (listener.u == 0) {
                // Setup runs only when u is 0. requestApplyInsets is called only if the view is
                // already attached, and the attach listener covers a later attach.
                L1.U_2.a
                L1.L_2.l(view, appliedInset)
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(appliedInset)
                L1.U_2.q(view, appliedInset)
            }
            // u counts every call, including ones that skip setup. The returned D.O0_2 holds this
            // listener and view.
            listener.u++
            D.O0_2(0, listener, view)
        }
        14 -> {
            val target = first as Ea.v_2
            val holder = second as TaggedHolder
            val file = p1 as Ea.v_2
            // target is read through two wrapping layers and copied into file.
            val source = Ia.b_2.o(Ia.b_2.a0(target.toFile()))
            val wrapped = Ea.f_2(source)
            IoUtils.copy(Ia.b_2.o(Ia.b_2.b0(Ea.f_2(wrapped))), Ia.b_2.Z(file.toFile()))
            // This runs after the copy finishes. Then holder.value receives file and target in
            // that order.
            k9.b_2.n(target)
            (holder.value as Ea.m_2).c(file, target)
            Unit
        }
        15 -> {
            val state = first as ExportState
            val lastSentId = second as String
            val newState = p1 as LinkedHashSet<String>
            // lastSentId is removed, and the newest maxSize - 1 entries are kept in insertion
            // order. With maxSize 3, {a, b, c, d} and lastSentId c, filtering gives [a, b, d] and
            // takeLast(2) gives [b, d]. maxSize must be at least 1, or takeLast throws
            // IllegalArgumentException.
            LinkedHashSet(
                newState.filter {
                    it != lastSentId
                }.takeLast(
                    state.maxSize - 1
                )
            )
        }
        16 -> {
            val item = first as G.d_2
            val self = second as G.e_2
            p1 as X0.c_2?
            item.o?.b()
            item.o = null
            self.b?.R(Unit)
            self.b = null
            Unit
        }
        17 -> {
            val item = first as G.i0_2
            p1 as a0.I_2?
            item.c.i(second)
            D.O0_2(1, item, second)
        }
        18 -> {
            val item = first as l0.f_2
            val scope = second as l0.c_2
            val m = p1 as Map<*, *>?
            G.i0_2(item, m, scope)
        }
        19 -> {
            val item = first as O8.b_2
            val acceptedEncodings = second as ArrayList<*>
            val ch = p1 as R8.w_2
            // The channel is passed to item.a().b before the header is built.
            item.a().b(A.g1_2(8, ch))
            val list = ArrayList<Any?>()
            // Duplicates are dropped and first-seen order is kept. Any entry that is not a String
            // throws ClassCastException.
            for (ce in acceptedEncodings) {
                if (ce as String !in list) {
                    list.add(ce)
                }
            }
            // The header is set only when at least one encoding exists. Values are joined with a
            // bare comma, so [gzip, br, gzip] becomes "gzip,br".
            if (list.isNotEmpty()) {
                R8.y_2.a
                ch.c("Content-Encoding", list.joinToString(","))
            }
            Unit
        }
        20 -> {
            val item = first as SearchFieldState
            val source = second as CardSetsScreen
            val event = p1 as e1.w_2
            // The event is forwarded first. Then inputText is copied from event.a.b through an
            // atomic update of uiState.
            item.onValueChange(event)
            val relativePoint = event.a.b
            source.uiState.update { it.copy(inputText = relativePoint) }
            Unit
        }
        21 -> {
            val dataList = first as List<*>
            val source = second as CardSetsScreen
            val listScope = p1 as F.g_2
            val itemKey = G8.h_2(18)
            // The count, the key lambda, the accessor and the renderer all capture the same
            // dataList, so the count always matches what they index.
            listScope.a(
                dataList.size,
                InteractionLambda(0, itemKey, dataList),
                ListItemAccessor(dataList, 0),
                i0.e_2(802480018, ListItemRenderer(dataList, source, 0), true)
            )
            Unit
        }
        22 -> {
            val pagerState = first as K.g0_2
            val pager = second as v0.n_2
            val pointerInputScope = p1 as O0.I_2
            // This call runs on every invocation. The gesture handler below is added only when s
            // or t holds true.
            pointerInputScope.a()
            if (pagerState.s.value as Boolean || pagerState.t.value as Boolean) {
                t.E_2.k(pointerInputScope, pager, 0L, 0L, 0.0f, null, 126)
            }
            Unit
        }
        23 -> {
            val placeables = first as List<*>
            val payload = second as K.i0_2
            val uiState = p1 as M0.e0_2
            val getProvider = payload.b as () -> Any?
            val values = K.c0_2.l(placeables, getProvider)
            // A null result places nothing.
            if (values != null) {
                for (index in 0 until values.size) {
                    val registration = values[index] as Pair<*, *>
                    val placeable = registration.first as M0.f0_2
                    // A missing offset provider places the child at offset 0L.
                    val offsetProvider = registration.second as (() -> Any?)?
                    M0.e0_2.h(uiState, placeable, if (offsetProvider != null) (offsetProvider.invoke() as m1.j).a else 0L)
                }
            }
            Unit
        }
        24 -> {
            val scrollable = first as a0.Z_2
            val navigator = second as B.k_2
            p1 as a0.I_2?
            D.O0_2(2, scrollable, navigator)
        }
        25 -> {
            val cache = first as Z0.e_2
            val source = (second as K.h0_2).b
            val item = p1 as K.p0_2
            val link = cache.a as Z0.m_2
            val styles = link.b()
            val value = styles?.a
            // Bits of source.e() choose which parts of link.b() take part: 0x01 selects b, 0x02
            // selects c and 0x04 selects d. Each chosen part is merged onto the previous one
            // through c.
            var state = if ((source.e() and 0x01) != 0) link.b()?.b else null
            if (value != null) {
                state = value.c(state)
            }
            var ins = if ((source.e() and 0x02) != 0) link.b()?.c else null
            if (state != null) {
                ins = state.c(ins)
            }
            var combinedCopy: Z0.G_2? = null
            if ((source.e() and 0x04) != 0) {
                combinedCopy = link.b()?.d
            }
            // For example, e() = 0x04 with styles.a null leaves state and ins null, so finalValue
            // is just d.
            val finalValue = if (ins != null) ins.c(combinedCopy) else combinedCopy
            val styleRef = kotlin.jvm.internal.s_2()
            // The result of item.a.b is stored back into item.b.
            item.b = item.a.b(A.k_2(styleRef, cache, finalValue, 10))
            Unit
        }
        26 -> {
            val self = first as K.N0_2
            val state = second as Z0.e_2
            val drawScope = p1 as v0.I_2
            val text = self.b
            val layoutResultState = self.a
            val layoutResult = layoutResultState.value as Z0.L_2?
            val layoutText = layoutResult?.a?.a
            var highlight: v0.h_2? = null
            // A highlight is built only when the layout result was made from the current text.
            if (text == layoutText) {
                val currentResult = layoutResultState.value as Z0.L_2?
                if (currentResult != null) {
                    val multiParagraph = currentResult.b
                    val range = K.N0_2.c(state, currentResult)
                    if (range != null) {
                        val end = range.c
                        val start = range.b
                        val path = currentResult.i(start, end)
                        val startBox = currentResult.b(start)
                        // This needs end > start. Otherwise lastIndex is before start.
                        val lastIndex = end - 1
                        val endBox = currentResult.b(lastIndex)
                        // x is the smaller left edge of the two boxes only when multiParagraph.d
                        // gives the same value for start and lastIndex. Otherwise x is 0.
                        val x = if (multiParagraph.d(start) == multiParagraph.d(lastIndex)) minOf(endBox.a, startBox.a) else 0.0f
                        val y = startBox.b
                        // Packs (x, y) and flips both signs, so the path is moved to the box origin.
                        val resizedPoint = ((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L
                        val existing = path.d
                        // The path's matrix is created once and reset on later calls, so no new
                        // Matrix is made each draw.
                        if (existing == null) {
                            path.d = Matrix()
                        } else {
                            existing.reset()
                        }
                        path.d!!.setTranslate(
                            Float.fromBits((resizedPoint shr 32).toInt()),
                            Float.fromBits((resizedPoint and 0xffffffffL).toInt())
                        )
                        // path.a is changed in place and then kept as the highlight.
                        path.a.transform(path.d!!)
                        highlight = path
                    }
                }
            }
            // Nothing is drawn when there is no highlight.
            if (highlight != null) {
                val shape = K.M0_2(highlight)
                drawScope.k(shape)
                drawScope.e(true)
            }
            Unit
        }
        27 -> {
            val children = first as List<*>?
            val childrenOrder = second as List<*>?
            val uiState = p1 as M0.e0_2
            // Children with fixed offsets are placed first. Then childrenOrder children get
            // offsets from their providers, or 0L when there is none. Either list may be null.
            if (children != null) {
                for (index in 0 until children.size) {
                    val child = children[index] as Pair<*, *>
                    M0.e0_2.h(uiState, child.first as M0.f0_2, (child.second as m1.j).a)
                }
            }
            if (childrenOrder != null) {
                for (index in 0 until childrenOrder.size) {
                    val child = childrenOrder[index] as Pair<*, *>
                    val placeable = child.first as M0.f0_2
                    val offsetProvider = child.second as (() -> Any?)?
                    M0.e0_2.h(uiState, placeable, if (offsetProvider != null) (offsetProvider.invoke() as m1.j).a else 0L)
                }
            }
            Unit
        }
        28 -> {
            val scope = first as CardSetsScreen
            val adapter = second as W1.a_2
            val items = p1 as List<*>
            val selectedId = scope.uiState.value.inputText
            val rowsByDisplayType = items.groupBy { item ->
                val row = item as CardSetRow
                // For example, totalProgress 1.0 gives DONE. Total 0.5 with partial 0.2 gives
                // READY, and total 0.5 with partial 1.0 gives NOT_READY.
                if (row.totalProgress < 1.0) {
                    if (row.partialProgress < 1.0) CardSetDisplay.READY else CardSetDisplay.NOT_READY
                } else {
                    CardSetDisplay.DONE
                }
            }
            val activeTheme = mapOf(
                CardSetDisplay.READY to l4.d_2.b(v8.e_2.a, Strings.cardSetsReady),
                CardSetDisplay.NOT_READY to l4.d_2.b(v8.e_2.a, Strings.cardSetsNotReady),
                CardSetDisplay.DONE to l4.d_2.b(v8.e_2.a, Strings.cardSetsDone)
            )
            val renderItems = ArrayList<Any>()
            val skipSignIn = PrefsKey.CardSets
            // The DashboardItem is added only when B_2.o returns false for the CardSets key.
            if (!app.compose.helpers.B_2.o(adapter, skipSignIn)) {
                renderItems.add(DashboardItem(1204, skipSignIn))
            }
            // A null input text is shown as an empty string.
            renderItems.add(CardSetItem(l4.d_2.b(v8.e_2.a, Strings.cardSetsInputHint), selectedId ?: ""))
            // prevText is true only for the first header added. It turns false once a group's rows
            // are added.
            var prevText = true
            // Groups appear in CardSetDisplay.entries order, not in the order rows arrive.
            for (state in CardSetDisplay.entries) {
                if (state in rowsByDisplayType) {
                    val rowsForType = rowsByDisplayType[state].orEmpty()
                    val menuItems = rowsForType.map { item ->
                        val row = item as CardSetRow
                        CardSetRowItem(
                            row.id,
                            row.name,
                            scope.timeFormatter.format(row.creationDate),
                            row.partialProgress,
                            row.totalProgress,
                            row.terms
                        )
                    }
                    if (menuItems.isNotEmpty()) {
                        // The lookup cannot fail here, because grouping only produces the three
                        // keys that activeTheme holds.
                        val style = activeTheme[state]!!
                        renderItems.add(CardSetHeader(style, prevText))
                        renderItems.addAll(menuItems)
                        prevText = false
                    }
                }
            }
            // data() may be null, and then an empty list is appended.
            val defaultMenuItems = (scope.cardSets.stateFlow.value as Resource<*>).data() as List<*>?
            CommonUtils.appendStateItems(renderItems, defaultMenuItems ?: emptyList<Any>(), scope.idGenerator)
            renderItems
        }
        else -> {
            val self = first as K9.d_2
            val runnable = second as A2.J_2
            p1 as Throwable?
            self.c.removeCallbacks(runnable)
            Unit
        }
    }
}
