/*
 * Packs many unrelated two-argument callbacks into one class. SwitchLambda2 holds a case number
 * and a captured target. invoke casts the target and both arguments to the types that case
 * expects, then forwards them to one private top-level function and returns its result. The
 * functions cover header copying, delimiter search, list building, layout offsets, sheet anchors,
 * coroutine-context checks and change recording. They share no state except what arrives through
 * the target and the arguments, so each case can be changed on its own. The caller must pair each
 * kind with a target and arguments of matching types, or the cast in that branch throws
 * ClassCastException.
 */
package app.core

import W.s2_2
import W.u2_2
import W.v3_2
import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification

/**
 * Carries the case number and the captured receiver for invoke. Both are fixed at construction, so
 * one instance always runs the same case.
 */
class SwitchLambda2(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : x9.e_2 {

    /**
     * Takes the target first and the case number last, and builds the same object as the primary
     * constructor. The middle argument is not stored.
     */
    constructor(target: Any?, unusedFlags: Int, kind: Int) : this(kind, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Cases 0 through 28 each have their own branch. The else branch catches every other kind,
        // including negative values. Generic casts such as List<String> check only the outer type,
        // so a wrong element type fails later, inside the callee.
        return when (kind) {
            0 -> launchDeltaUpdate(target as p1_2, p1 as Float, p2 as Float)
            1 -> buildBlockList(target as C5.x_2, p1 as List<s5.F_2>?, p2 as Map<Long, List<s5.g_2>>?)
            2 -> horizontalAlignmentOffset(target as o0.f_2, p1 as m1.l_2, p2 as m1.m_2)
            3 -> alignmentOffset(target as o0.h_2, p1 as m1.l_2, p2 as m1.m_2)
            4 -> forwardHeaders(target as E8.c_2, p1 as String, p2 as List<String>)
            5 -> invokeCallback(target as x9.a_2, p1 as u2_2, p2 as Long?)
            6 -> findCharDelimiter(target as CharArray, p1 as CharSequence, p2 as Int)
            7 -> findStringDelimiter(target as List<String>, p1 as CharSequence, p2 as Int)
            8 -> copyHeadersExceptContent(target as R8.w_2, p1 as String, p2 as List<String>)
            9 -> renderContent(target as V.i0_2, p1 as a0.r_2, p2 as Int)
            10 -> applyDelta(target as K.s0_2, p1 as I0.w_2?, p2 as u0.b_2)
            11 -> renderNodeContent(target as K.N0_2, p1 as a0.r_2, p2 as Int)
            12 -> countContextElements(target as N9.x_2, p1 as Int, p2 as n9.f_2)
            13 -> textFromLabel(target as N.b_2, p1 as a0.r_2, p2 as Int)
            14 -> classificationLabel(target as TextClassification, p1 as a0.r_2, p2 as Int)
            15 -> remoteActionTitle(target as RemoteAction, p1 as a0.r_2, p2 as Int)
            16 -> buildListItems(target as n5.e_2?, p1 as List<E5.a_2>?, p2 as List<g4.x_2>?)
            17 -> appendHeaders(target as R8.K_2, p1 as String, p2 as List<String>)
            18 -> renderItems(target as ArrayList<Any?>, p1 as a0.r_2, p2 as Int)
            19 -> storeOffset(target as kotlin.jvm.internal.v_2, p1 as I0.w_2, p2 as u0.b_2)
            20 -> updateVisibleFraction(target as a0.Z_2, p1 as m1.k_2, p2 as m1.k_2)
            21 -> renderRow(target as x9.f_2, p1 as a0.r_2, p2 as Int)
            22 -> calculateSheetAnchors(target as W.A1_2, p1 as m1.l_2, p2 as m1.a_2)
            23 -> renderText(target as s2_2, p1 as a0.r_2, p2 as Int)
            24 -> updateFlags(target as W9.r_2, p1, p2 as Boolean)
            25 -> appendAll(target as A9.a_2, p1 as String, p2 as List<String>)
            26 -> compareRects(target as V.A_2, p1 as RectF, p2 as RectF)
            27 -> clipToCorners(target as Z5.h_2, p1 as o0.p_2, p2 as Z5.c_2)
            28 -> recordValue(target as i0.k_2, p1 as Int, p2)
            else -> recordChanges(target as a0.B0_2, p1 as Set<Any?>, p2 as m0.f_2?)
        }
    }
}

/**
 * Starts work through J9.F_2.z, passing a new n1_2 that holds the receiver and both floats. It
 * returns true straight away, without waiting for that work to finish.
 */
private fun launchDeltaUpdate(constructorInstance: p1_2, p1: Float, p2: Float): Boolean {
    J9.F_2.z(constructorInstance.l0(), null, n1_2(constructorInstance, p1, p2, null), 3)
    return true
}

/**
 * Rebuilds each block with two computed fields and a list of selected atom ids. All other fields
 * are copied unchanged, and the output keeps the input order and size.
 */
private fun buildBlockList(constructorInstance: C5.x_2, p1: List<s5.F_2>?, p2: Map<Long, List<s5.g_2>>?): List<s5.F_2> {
    val constructorInstance_2_local = constructorInstance.a
    val countsByConcreteType: Map<Long, List<s5.g_2>>? = p2
    val blocks: List<s5.F_2> = p1 ?: emptyList()
    val newBlocks = ArrayList<s5.F_2>(blocks.size)

    blocks.forEach { block: s5.F_2 ->
        val blockAtoms = countsByConcreteType?.get(block.a)
        // The fraction is the share of atoms for which p.a is false. Example: 4 atoms where 1
        // fails the predicate gives 1/4 = 0.25. With no entry for the block's id, the fraction is
        // 0.
        val selectionFraction = if (blockAtoms != null) {
            blockAtoms.count { !it.p.a(constructorInstance_2_local) }.toFloat() / blockAtoms.size
        } else {
            0f
        }
        // Gives the average of p.b() over the block's atoms, or 0 when the map has no entry for
        // the block's id.
        val representativeWeight = if (blockAtoms != null) {
            blockAtoms.fold(0f) { sum, atom -> sum + atom.p.b() } / blockAtoms.size
        } else {
            0f
        }
        // When every atom fails the predicate (fraction 1), all atom ids are kept. Otherwise only
        // the ids of atoms that pass are kept. An empty atom list gives 0/0, which is NaN, so it
        // takes the filter branch and yields an empty list.
        val selectedAtomIds = if (selectionFraction >= 1f) {
            (blockAtoms ?: emptyList()).map { it.e }
        } else {
            (blockAtoms ?: emptyList()).filter { it.p.a(constructorInstance_2_local) }.map { it.e }
        }

        newBlocks.add(
            s5.F_2(
                block.a,
                block.b,
                block.c,
                block.d,
                selectionFraction,
                representativeWeight,
                block.g,
                block.h,
                selectedAtomIds
            )
        )
    }

    return newBlocks
}

private fun horizontalAlignmentOffset(constructorInstance: o0.f_2, p1: m1.l_2, p2: m1.m_2): m1.j {
    // Reads the x value from the high 32 bits of p1.a and passes it to a() with a start of 0. a()
    // returns the aligned x as an Int.
    val alignedX: Long = constructorInstance.a(0, (p1.a shr 32).toInt(), p2).toLong()
    // x in the high 32 bits, y = 0 in the low 32 bits
    return m1.j((alignedX shl 32) or (0L and 4294967295L))
}

private fun alignmentOffset(constructorInstance: o0.h_2, p1: m1.l_2, p2: m1.m_2): m1.j {
    return m1.j(constructorInstance.b(0L, p1.a, p2))
}

private fun forwardHeaders(constructorInstance: E8.c_2, p1: String, p2: List<String>): j9.z_2 {
    val key: String = p1
    val values: List<String> = p2

    // The comparison is case-sensitive, so "content-length" written in lower case is still
    // forwarded.
    if (!"Content-Length".equals(key) && !"Content-Type".equals(key)) {
        // For keys in D8.m_2.a, each value is sent as its own call, so the key repeats.
        if (D8.m_2.a.contains(key)) {
            for (value in values) {
                constructorInstance.invoke(key, value)
            }
        } else {
            // Any other key gets a single call with its values joined. Example: ["a","b"] gives
            // "a,b", or "a; b" when the key is Cookie.
            val sep = if ("Cookie".equals(key)) "; " else ","
            val value = values.joinToString(sep)
            constructorInstance.invoke(key, value)
        }
    }
    return j9.z_2.a
}

private fun invokeCallback(constructorInstance: x9.a_2, p1: u2_2, p2: Long?): j9.z_2 {
    constructorInstance.invoke()
    return j9.z_2.a
}

private fun findCharDelimiter(constructorInstance: CharArray, p1: CharSequence, p2: Int): j9.j<Int, Int>? {
    // A negative index from B0 means no match, and the result is then null. On a match, the pair
    // holds the index and a length of 1, since the delimiter is one character.
    val characterIndex = G9.l_2.B0(p1, constructorInstance, p2, false)
    var result: j9.j<Int, Int>? = null
    if (characterIndex >= 0) {
        result = j9.j(characterIndex, 1)
    }
    return result
}

/**
 * Returns the index of the first match and the length of the delimiter found there, or null if
 * nothing matches.
 */
private fun findStringDelimiter(constructorInstance: List<String>, p1: CharSequence, p2: Int): j9.j<Int, Int>? {
    val delimiters: List<String> = constructorInstance
    val charSequence: CharSequence = p1
    val startIndex: Int = p2

    var matchResult: j9.j<Int, String>? = null

    // A single delimiter goes straight to A0. Several delimiters are tried at each position in
    // turn.
    if (delimiters.size == 1) {
        val delimiter = k9.n_2.p0(delimiters) as String
        val idx = G9.l_2.A0(charSequence, delimiter, startIndex, 4)
        matchResult = if (idx < 0) null else j9.j(idx, delimiter)
    } else {
        // A negative start is clamped to 0. Positions then run along the progression D9.g_2 builds
        // from there up to the text length.
        var currentIndex = if (startIndex < 0) 0 else startIndex
        val indices: D9.e_2 = D9.g_2(currentIndex, charSequence.length, 1)
        val step = indices.c
        val last = indices.b
        if (charSequence is String) {
            // Empty progressions are skipped. At each position the delimiters are tried in list
            // order, so earlier entries win. Example: ["ab","a"] in "xab" from 0 returns (1, 2).
            if (step > 0 && currentIndex <= last || step < 0 && last <= currentIndex) {
                while (true) {
                    var matchingDelimiter: String? = null
                    for (delim in delimiters) {
                        if (G9.s_2.j0(0, currentIndex, delim.length, delim, charSequence as String, false)) {
                            matchingDelimiter = delim
                            break
                        }
                    }
                    if (matchingDelimiter != null) {
                        matchResult = j9.j(currentIndex, matchingDelimiter)
                        break
                    }
                    if (currentIndex == last) break
                    currentIndex += step
                }
            }
        } else {
            // Same scan as the String branch, but it matches through H0 so it works on any
            // CharSequence.
            if (step > 0 && currentIndex <= last || step < 0 && last <= currentIndex) {
                while (true) {
                    var matchingDelimiter: String? = null
                    for (delim in delimiters) {
                        if (G9.l_2.H0(delim, 0, charSequence, currentIndex, delim.length, false)) {
                            matchingDelimiter = delim
                            break
                        }
                    }
                    if (matchingDelimiter != null) {
                        matchResult = j9.j(currentIndex, matchingDelimiter)
                        break
                    }
                    if (currentIndex == last) break
                    currentIndex += step
                }
            }
        }
    }

    // Reduces the match to (index, delimiter length), so callers learn how far to skip past it.
    return if (matchResult != null) j9.j(matchResult.a, (matchResult.b as String).length) else null
}

private fun copyHeadersExceptContent(constructorInstance: R8.w_2, p1: String, p2: List<String>): j9.z_2 {
    val key: String = p1
    val values: List<String> = p2

    // The match is case-insensitive here, unlike forwardHeaders. Every other header goes to d with
    // its full value list.
    if (!key.equals("Content-Encoding", ignoreCase = true) &&
        !key.equals("Content-Length", ignoreCase = true)) {
        constructorInstance.d(key, values)
    }
    return j9.z_2.a
}

private fun renderContent(state: V.i0_2, composer: a0.r_2, changed: Int): j9.z_2 {
    // Passes the state on with F(1) as the changed flags and ignores the incoming changed value.
    K.c0_2.i(state, composer, a0.h_2.F(1))
    return j9.z_2.a
}

private fun applyDelta(constructorInstance: K.s0_2, change: I0.w_2?, delta: u0.b_2): j9.z_2 {
    // Only delta.a is used.
    constructorInstance.e(delta.a)
    return j9.z_2.a
}

private fun renderNodeContent(constructorInstance: K.N0_2, composer: a0.r_2, changed: Int): j9.z_2 {
    constructorInstance.a(a0.h_2.F(1), composer)
    return j9.z_2.a
}

/**
 * Runs once per context element, folding a count. Each element that matches the collector's own
 * context adds one. A mismatch sets the count to Int.MIN_VALUE.
 */
private fun countContextElements(collector: N9.x_2, count: Int, element: n9.f_2): Int {
    var result = count
    val key = element.key
    val collectElement = collector.b.I(key)
    if (key === J9.z_2.b) {
        val collectJob = collectElement as J9.g0_2?
        var emissionParent = element as J9.g0_2?
        // Walk up from the emitting job until the collector's job or a non-scope job is reached
        while (emissionParent != null) {
            // The walk stops at the collector's job or at the first ancestor that is not an
            // O9.o_2. Parents are read through the handle stored in J9.o0_2.b.
            if (emissionParent === collectJob || emissionParent !is O9.o_2) break
            val parentHandle = J9.o0_2.b.get(emissionParent) as J9.p_2?
            emissionParent = parentHandle?.parent
        }
        // Reaching a different job means the emission came from another coroutine, so collection
        // fails with the message below.
        if (emissionParent !== collectJob) {
            throw IllegalStateException(
                ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                    + emissionParent + ", expected child of " + collectJob
                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    .toString()
            )
        }
        // A matching job counts only when the collector has one. If both are null, the count is
        // unchanged.
        if (collectJob != null) {
            result++
        }
    } else if (element !== collectElement) {
        result = Int.MIN_VALUE
    } else {
        result++
    }
    return result
}

private fun textFromLabel(constructorInstance: N.b_2, p1: a0.r_2, p2: Int): String {
    // Wraps the read in a group opened by a0 and closed by q(false). Both calls must stay paired
    // around the read.
    p1.a0(666084174)
    // The receiver must be an N.d_2, or the cast throws.
    val text = (constructorInstance as N.d_2).b
    p1.q(false)
    return text
}

private fun classificationLabel(constructorInstance: TextClassification, p1: a0.r_2, p2: Int): String {
    p1.a0(950061013)
    // A null label becomes the text "null", because toString is called on the nullable value.
    val label = (constructorInstance.label as CharSequence?).toString()
    p1.q(false)
    return label
}

private fun remoteActionTitle(constructorInstance: RemoteAction, p1: a0.r_2, p2: Int): String {
    val composer = p1
    // Same group bracketing as textFromLabel, around reading the action title.
    composer.a0(-1376593684)
    val result = constructorInstance.title.toString()
    composer.q(false)
    return result
}

private fun buildListItems(constructorInstance: n5.e_2?, p1: List<E5.a_2>?, p2: List<g4.x_2>?): List<k5.a_2> {
    val entries: List<E5.a_2> = p1 ?: emptyList()
    // Turns each entry into a Q4.T_2 using entry.a() and the name of entry.c.
    val entryItems = entries.map { entry ->
        Q4.T_2(entry.a(), entry.c.name)
    }

    val distinctItems = mutableListOf<k5.a_2>()
    val seenKeys = HashSet<String>()
    // Keeps only the first item for each key returned by X on item.c. HashSet.add is false for a
    // key already seen, so later duplicates are dropped.
    for (item in entryItems) {
        if (seenKeys.add(k9.n_2.X(item.c) as String)) {
            distinctItems.add(item)
        }
    }

    // For an n5.c_2 receiver, the group section is a single Q4.N_2 item and the groups are
    // ignored.
    val groupItems: List<k5.a_2> = if (constructorInstance is n5.c_2) {
        k9.o_2.A(Q4.N_2())
    } else {
        val groups: List<g4.x_2> = p2 ?: emptyList()
        // Flattens groups, then sections, then rows, then strings into Q4.S_2 items. Each item
        // carries its four positions (i4, i7, i10, i13), and a null row list counts as empty.
        val nestedItems: List<k5.a_2> = k9.p_2.I(groups.mapIndexed { i4, group ->
            k9.p_2.I(group.d.mapIndexed { i7, section ->
                k9.p_2.I(section.b.mapIndexed { i10, row ->
                    val strings: List<String> = row.b ?: emptyList()
                    strings.mapIndexed { i13, str -> Q4.S_2(str, i4, i7, i10, i13) }
                })
            })
        })
        var withHeader: List<k5.a_2> = nestedItems
        // The header item is put in front only when at least one string exists. Its flag records
        // whether the entry list was empty or null.
        if (!nestedItems.isEmpty()) {
            val provider = v8.e_2.a
            val headerLabel = l4.d_2.b(provider, M5.a_2.c0)
            val headerHint = l4.d_2.b(provider, M5.a_2.d0)
            val noEntries = (p1 ?: emptyList()).isEmpty()
            withHeader = k9.n_2.m0(k9.o_2.A(Q4.V_2(headerLabel, headerHint, noEntries)), withHeader)
        }
        withHeader
    }
    // Entries come first, then the group items. Indices are then assigned from 0 in order.
    // Example: 2 entries, a header and 3 strings get indices 0 to 5.
    val allItems: List<k5.a_2> = k9.n_2.m0(distinctItems, groupItems)
    allItems.forEachIndexed { index, item ->
        item.a = index
    }

    return allItems
}

private fun appendHeaders(constructorInstance: R8.K_2, p1: String, p2: List<String>): j9.z_2 {
    val key: String = p1
    val values: List<String> = p2
    // Adds all values under the key to the receiver's i field, in one call to d.
    constructorInstance.i.d(key, values)
    return j9.z_2.a
}

private fun renderItems(constructorInstance: ArrayList<Any?>, p1: a0.r_2, p2: Int): j9.z_2 {
    // Draws the captured list with F(1) as the changed flags.
    Ia.b_2.d0(a0.h_2.F(1), p1, constructorInstance)
    return j9.z_2.a
}

private fun storeOffset(constructorInstance: kotlin.jvm.internal.v_2, p1: I0.w_2, p2: u0.b_2): j9.z_2 {
    val renderNode = constructorInstance
    val text = p1
    val textInputService = p2
    // Calls a() on the first argument before the receiver's a field is overwritten with p2.a.
    text.a()
    renderNode.a = textInputService.a
    return j9.z_2.a
}

private fun updateVisibleFraction(state: a0.Z_2, outer: m1.k_2, inner: m1.k_2): j9.z_2 {
    // fractionX is 0 when inner starts at or past outer's right edge, and 1 when inner ends at or
    // before outer's left edge. Otherwise it is the midpoint of the overlap, measured from inner's
    // left and divided by inner's width. A zero-width inner gives 0.
    val fractionX: Float = if (inner.a < outer.c) {
        if (inner.c <= outer.a) {
            1f
        } else if (inner.c - inner.a != 0) {
            val start = Math.max(outer.a, inner.a)
            ((Math.min(outer.c, inner.c) + start) / 2 - inner.a).toFloat() / (inner.c - inner.a)
        } else {
            0f
        }
    } else {
        0f
    }

    var fractionY = 1f
    // fractionY uses the same rule on the vertical edges, with inner.a() as the divisor. The
    // default of 1 stays when inner ends at or above outer's top.
    if (inner.b < outer.d) {
        if (inner.d > outer.b) {
            if (inner.a() != 0) {
                val start = Math.max(outer.b, inner.b)
                fractionY = ((Math.min(outer.d, inner.d) + start) / 2 - inner.b).toFloat() / inner.a()
            } else {
                fractionY = 0f
            }
        }
    } else {
        fractionY = 0f
    }

    // Both fractions are packed by v0.y_2.h and stored in the state as a single value.
    state.value = v0.N_2(v0.y_2.h(fractionX, fractionY))
    return j9.z_2.a
}

private fun renderRow(content: x9.f_2, composer: a0.r_2, changed: Int): j9.z_2 {
    // When R returns false, nothing is emitted and U() is called instead.
    if (composer.R(changed and 1, (changed and 3) != 2)) {
        val modifier = D.F0_2.b
        val measurePolicy = D.z0_2.a(D.i_2.b, o0.c_2.k, composer, 54)
        val compositeKeyHash = a0.h_2.s(composer)
        val localMap = composer.l()
        val materializedModifier = o0.a_2.c(composer, modifier)

        val nodeFactory = O0.f_2.b
        composer.d0()

        // When S is set, a new node is created from the factory. Otherwise n0() is called. The
        // node started at d0 is closed by q(true) after the content runs.
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }

        a0.h_2.C(composer, measurePolicy, O0.f_2.f)
        a0.h_2.C(composer, localMap, O0.f_2.e)
        val setCompositeKeyHash = O0.f_2.g
        // The hash is written only while inserting, or when the stored value differs from the
        // current one.
        if (composer.S || composer.M() != compositeKeyHash) {
            U9.b_2.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        a0.h_2.C(composer, materializedModifier, O0.f_2.d)
        content.b(D.D0_2.a, composer, 6)
        composer.q(true)
    } else {
        composer.U()
    }
    return j9.z_2.a
}

private fun calculateSheetAnchors(constructorInstance: W.A1_2, p1: m1.l_2, p2: m1.a_2): j9.j<W.g1_2, W.B1_2> {
    val sheet = constructorInstance.a
    val sheetSize = p1

    // Every anchor is measured from the top as an offset, with Hidden set to the full available
    // height.
    val maxSheetHeight = m1.a_2.g(p2.a).toFloat()

    val anchors: MutableMap<W.B1_2, Float> = LinkedHashMap()
    anchors[W.B1_2.Hidden] = maxSheetHeight

    val halfExpandedHeight = maxSheetHeight / 2f
    // The sheet height comes from the low 32 bits of p1.a. Example: a max of 1000 and a height of
    // 600 give Hidden 1000, HalfExpanded 500 and Expanded 400. A height of 300 gives no
    // HalfExpanded and Expanded 700.
    if ((sheetSize.a and 0xffffffffL).toInt() > halfExpandedHeight) {
        anchors[W.B1_2.HalfExpanded] = halfExpandedHeight
    }

    val sheetHeight = (0xffffffffL and sheetSize.a).toInt()
    if (sheetHeight != 0) {
        // The offset is clamped at 0, so a sheet taller than the space is placed at the top. A
        // zero height adds no Expanded anchor.
        anchors[W.B1_2.Expanded] = Math.max(0f, maxSheetHeight - sheetHeight)
    }

    val newAnchors = W.g1_2(anchors)
    val hasAnchors = sheet.e().a.size > 0
    var target = sheet.g.value as W.B1_2
    // Fall back to a target derived from the requested value when the current one cannot be kept
    if (hasAnchors || !anchors.containsKey(target)) {
        // Ordinal 0 maps to Hidden. Ordinals 1 and 2 try HalfExpanded, then Expanded, then Hidden,
        // whichever is present. Any other ordinal throws C3.c_2.
        val ordinal = (sheet.h.value as W.B1_2).ordinal
        if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 2) {
                throw C3.c_2()
            }
            target = W.B1_2.HalfExpanded
            if (!anchors.containsKey(target)) {
                target = W.B1_2.Expanded
                if (!anchors.containsKey(target)) {
                    target = W.B1_2.Hidden
                }
            }
        } else {
            target = W.B1_2.Hidden
        }
    }

    return j9.j(newAnchors, target)
}

private fun renderText(constructorInstance: s2_2, p1: a0.r_2, p2: Int): j9.z_2 {
    val composer = p1
    val changed = p2

    // Skips through U() when R returns false. Otherwise it draws the receiver's a field, passing
    // placeholder values for every other parameter.
    if (composer.R(changed and 1, (changed and 3) != 2)) {
        v3_2.b(constructorInstance.a, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    } else {
        composer.U()
    }
    return j9.z_2.a
}

@Suppress("UNCHECKED_CAST")
private fun updateFlags(constructorInstance: W9.r_2, key: Any?, enabled: Boolean): j9.z_2 {
    // The receiver's b field must hold U9.L_2 listeners, or the cast fails while iterating.
    for (listener in constructorInstance.b as Set<U9.L_2>) {
        // A missing or null entry counts as false.
        val current = listener.a.a.get(key) == true
        // Writes enabled XOR current. Example: enabled true with current true writes false, and
        // enabled true with current false writes true.
        listener.a.b(key, enabled != current)
    }
    return j9.z_2.a
}

private fun appendAll(constructorInstance: A9.a_2, p1: String, p2: List<String>): j9.z_2 {
    val key: String = p1
    val values: List<String> = p2
    // Hands the key and its full value list to d in one call.
    constructorInstance.d(key, values)
    return j9.z_2.a
}

private fun compareRects(constructorInstance: V.A_2, p1: android.graphics.RectF, p2: android.graphics.RectF): Boolean {
    val constructorInstance_2: android.graphics.RectF = p2
    val constructorInstance_3: android.graphics.RectF = p1

    val intersectionResult = v0.y_2.A(constructorInstance_3)
    val b = v0.y_2.A(constructorInstance_2)

    // A mode of 3 uses g on the two converted rects. Every other mode calls a on the second rect
    // with the result of b() from the first.
    return when (constructorInstance.a) {
        3 -> intersectionResult.g(b)
        else -> b.a(intersectionResult.b())
    }
}

private fun clipToCorners(constructorInstance: Z5.h_2, p1: o0.p_2, p2: Z5.c_2): o0.p_2 {
    // Applies the clip built from the receiver and p2 to the modifier p1 through v0.y_2.n.
    return v0.y_2.n(p1, N5.q0_2(18, constructorInstance, p2))
}

private fun recordValue(constructorInstance: i0.k_2, p1: Int, p2: Any?): j9.z_2 {
    // Values are checked against each type separately, so one value that matches several types
    // runs every matching branch.
    if (p2 is a0.i_2) {
        var values = constructorInstance.h

        // The collection in h is created on first use and then reused. Every recorded a0.i_2 is
        // added to it and also passed to f.b.
        if (values == null) {
            values = t.K_2()
            constructorInstance.h = values
        }
        values.j(p2)
        constructorInstance.f.b(p2)
    }
    if (p2 is a0.E0_2) {
        constructorInstance.e(p2)
    }
    if (p2 is a0.s0_2) {
        p2.d()
    }
    return j9.z_2.a
}

private fun recordChanges(constructorInstance: a0.B0_2, p1: Set<Any?>, p2: m0.f_2?): j9.z_2 {
    var continuation: J9.l_2? = null

    // All reads and writes of the receiver's pending state happen under the lock on c.
    synchronized(constructorInstance.c) {
        // Changes are recorded only while the state compares at or above Idle. Otherwise no
        // continuation is taken.
        if ((constructorInstance.u.value as a0.v0_2).compareTo(a0.v0_2.Idle) >= 0) {
            val pending = constructorInstance.h
            if (p1 is c0.h_2) {
                val scatterSet = p1.a
                val elements = scatterSet.b
                val metadata = scatterSet.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    // Scan the metadata groups for occupied slots
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // Every group but the last gives 8 slots. At i == lastIndex, (i -
                            // lastIndex).inv() is -1, and -1 ushr 31 is 1, so the last group gives
                            // 7.
                            val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until slotCount) {
                                // Each byte of the group word is checked in turn by shifting right
                                // 8 bits per slot. Element positions are i * 8 + j.
                                if ((slot and 0xffL) < 128L) {
                                    val element = elements[(i shl 3) + j]
                                    // An m0.t_2 element is queued only when c(1) returns true. The
                                    // same rule applies in the plain-set branch below.
                                    if (element !is m0.t_2 || element.c(1)) {
                                        pending.a(element)
                                    }
                                }
                                slot = slot shr 8
                            }
                            // Only the last group has fewer than 8 slots, so the scan ends after
                            // processing it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            } else {
                for (element in p1) {
                    if (element is m0.t_2 && !element.c(1)) {
                        continue
                    }
                    pending.a(element)
                }
            }
            // The continuation is taken while still holding the lock.
            continuation = constructorInstance.H()
        } else {
            continuation = null
        }
    }

    // Resuming happens after the synchronized block, so the resumed code never runs while c is
    // held.
    if (continuation != null) {
        (continuation as J9.m_2).resumeWith(j9.z_2.a)
    }

    return j9.z_2.a
}
