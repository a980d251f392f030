/*
 * Wraps twenty-nine different one-argument handlers in a single function object. invoke reads
 * caseIndex, which is fixed at construction, and runs the matching handler; any index outside 0 to
 * 27 goes to the registry handler at the end. Each handler casts lambda0, lambda1 and lambda2 to
 * the types it expects, and casts the call's argument too. So the captured values, the index and
 * every later argument must belong to the same case, or the first call fails with a cast error.
 * Some handlers change the objects they capture, and these changes last between calls.
 */
package app.core

import android.app.RemoteAction
import android.content.Context
import android.os.Build

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Holds three captured values and a case number as JvmField vals, so they are set once and read
 * directly. Nothing checks at construction that the values suit caseIndex. A mismatch only shows
 * up as a ClassCastException when invoke runs. The secondary constructors fix the index to 0 and
 * 6. They place their kept arguments into lambda0 to lambda2 in the order that invokeCase0 and
 * invokeCase6 read them.
 */
public class DispatchLambda(
    @JvmField val lambda0: Any?,
    @JvmField val lambda1: Any?,
    @JvmField val lambda2: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    // The second argument is accepted but not kept.
    constructor(scrollable: o_2, unused: c2_2, job: J9.g0_2, scrollScope: v1_2) :
        this(scrollable, job, scrollScope, 0)

    // The third argument is accepted but not kept.
    constructor(callContext: n9.h_2, requestData: N8.d_2, unused: U8.g_2, requestTime: a9.d_2) :
        this(callContext, requestData, requestTime, 6)

    /**
     * Compares the part of a delta that was taken against the delta itself. The delta gets a sign
     * from scrollable.q and goes through logic.h and logic.e. scopeLogic.c takes it along with
     * scopeLogic.k and 1, and the result comes back through logic.e and logic.g before the sign is
     * applied again. When less than the whole delta was taken, J9.F_2.j receives the job and a
     * message holding both numbers. The result is always Unit.
     */
    private fun invokeCase0(p1: Any?): Any? {
        val scrollable = lambda0 as o_2
        val job = lambda1 as J9.g0_2
        val scrollScope = lambda2 as v1_2
        val delta = p1 as Float
        // sign is 1 or -1, so multiplying by it twice restores the original direction. With q
        // false and delta 10, scaled is -10, and a returned amount of -4 becomes 4 after the
        // second multiplication.
        val sign = if (scrollable.q) 1.0f else -1.0f
        val scaled = sign * delta
        val logic = scrollable.p
        val offset = logic.e(logic.h(scaled))
        val scopeLogic = scrollScope.a
        val scrollConsumed = logic.g(logic.e(scopeLogic.c(scopeLogic.k, offset, 1))) * sign
        // Magnitudes are compared so the test works in both directions. In the example above 4 is
        // below 10, so the job call happens; an amount of exactly 10 would skip it.
        if (kotlin.math.abs(scrollConsumed) < kotlin.math.abs(delta)) {
            J9.F_2.j(job, "Scroll animation cancelled because scroll was not consumed ($scrollConsumed < $delta)", null)
        }
        return Unit
    }

    /**
     * Applies newText to a card, choosing the field by the event's type, and returns the resulting
     * card. Each recognised event builds a copy through s5.g_2.f with only the title or one list
     * replaced, and names the field through viewModel.i. The copy goes to y4.b_2.o only when it
     * does not equal the input. Events of any other type return the card as given and call neither
     * method.
     */
    private fun invokeCase1(p1: Any?): Any? {
        val event = lambda0 as k5.a_2
        val newText = lambda1 as String
        val viewModel = lambda2 as y4.b_2
        val card = p1 as s5.g_2
        val definitions = card.f
        val title = card.e
        var transcriptions = card.j
        val field: A4.o_2?
        val updated: s5.g_2
        if (event is Q4.W_2) {
            field = A4.o_2.Title
            // The title branch always builds a copy, passing the old title back when it already
            // equals newText. The equality check after the branches then decides whether anything
            // is sent on.
            updated = s5.g_2.f(card, 0L, if (title != newText) newText else title, null, null, null, null,
                null, null, null, null, null, null, null, true, true, 851951)
        } else if (event is Q4.X) {
            field = A4.o_2.Transcription
            val first = transcriptions.firstOrNull()
            // Only the first transcription is edited, and the rest keep their order. An empty list
            // with empty newText compares equal and is left alone. ["a"] with empty newText
            // becomes an empty list, and ["a","b"] with "c" becomes ["c","b"].
            if ((first ?: "") != newText) {
                transcriptions = if (transcriptions.size <= 1) {
                    if (newText.length == 0) emptyList() else listOf(newText)
                } else {
                    listOf(newText) + transcriptions.subList(1, transcriptions.size)
                }
            }
            updated = s5.g_2.f(card, 0L, null, null, null, null, null, transcriptions, null, null, null, null, null, null,
                false, false, 1048063)
        } else if (event is Q4.J_2) {
            field = A4.o_2.Definition
            // An empty definition list becomes a single newText, whatever event.e holds. Otherwise
            // only the entry at index event.e is replaced, and an index outside the list leaves
            // every entry as it was.
            val list = if (definitions.isEmpty()) {
                listOf(newText)
            } else {
                definitions.mapIndexed { index, item -> if (event.e == index) newText else item as String }
            }
            updated = s5.g_2.f(card, 0L, null, list, null, null, null, null, null, null, null, null, null,
                null, true, false, 983007)
        } else if (event is Q4.L_2) {
            field = A4.o_2.Example
            // Examples have no special case for an empty list, so an edit against one returns an
            // empty list. The synonym and antonym branches below work the same way.
            val list = card.n.mapIndexed { index, item -> if (event.e == index) newText else item as String }
            updated = s5.g_2.f(card, 0L, null, null, null, null, null, null, null, null, null, list, null,
                null, false, true, 909311)
        } else if (event is Q4.U_2) {
            field = A4.o_2.Synonym
            val list = card.l.mapIndexed { index, item -> if (event.e == index) newText else item as String }
            updated = s5.g_2.f(card, 0L, null, null, null, null, null, null, null, list, null, null, null,
                null, false, false, 1046527)
        } else if (event is Q4.F_2) {
            field = A4.o_2.Antonym
            val list = card.m.mapIndexed { index, item -> if (event.e == index) newText else item as String }
            updated = s5.g_2.f(card, 0L, null, null, null, null, null, null, null, null, list, null, null,
                null, false, false, 1044479)
        } else {
            updated = card
            field = null
        }
        // viewModel.i runs for every recognised event, even when the text matches and the card
        // comes back equal.
        if (field != null) {
            viewModel.i(field)
        }
        // This uses equals, not identity, so a copy with the same contents never reaches y4.b_2.o.
        if (updated != card) {
            y4.b_2.o(viewModel, updated)
        }
        return updated
    }

    /**
     * Only when focusState.a() and state.g are both true does J9.F_2.z receive scope, null, a
     * C4.e_2 built from scrollState, and 3. Otherwise nothing happens.
     */
    private fun invokeCase2(p1: Any?): Any? {
        val state = lambda0 as D4.m_2
        val scope = lambda1 as J9.C_2
        val scrollState = lambda2 as y.P0_2
        val focusState = p1 as t0.w_2
        if (focusState.a() && state.g) {
            J9.F_2.z(scope, null, C4.e_2(scrollState, null), 3)
        }
        return Unit
    }

    /**
     * Brings the stored cards of a set in line with cardSet.f. First saver.D receives the set, and
     * then the stored cards for cardSet.a are read. Cards equal on both sides are left alone.
     * Stored cards missing from the new list are deleted by id, and new or edited cards are added
     * one at a time.
     */
    private fun invokeCase3(p1: Any?): Any? {
        val saver = lambda0 as H6.f_2
        val cardSet = lambda1 as s5.n_2
        val repository = lambda2 as C5.x_2
        saver.D(cardSet)
        val cardDao = repository.h
        val database = repository.d
        val existingCards = cardDao.d(cardSet.a).m()
        // Both sides compare by equals. A card with the same id but any other field changed
        // therefore counts as both removed and new.
        val existingSet = existingCards.toSet()
        val cards = cardSet.f
        val unchanged = cards.intersect(existingSet)
        // Example: the stored cards are A and B, and the new list is B and C. unchanged is {B},
        // removedIds holds A's id, and the loop below adds C. If B had been edited, B's id would
        // also be deleted and the edited B added again.
        val removedIds = existingCards.minus(unchanged).map { it.a }
        // When no card was removed, both deletes and the calls that follow them are skipped.
        if (!removedIds.isEmpty()) {
            val relationQueries = database.f
            val relationPlaceholders = A9.a_2.i(removedIds.size)
            val relationDriver = relationQueries.b as M3.g_2
            // The text from A9.a_2.i for removedIds.size is joined right after IN, and removedIds
            // go to c through E5.m_2. trimMargin strips each line up to and including its leading
            // '|' and drops the blank first and last lines.
            val deleteRelations = ("\n        |DELETE\n        |FROM DBCardSetToCardRelation\n        |WHERE cardId IN "
                + relationPlaceholders + "\n        ").trimMargin()
            // Relation rows are deleted before card rows, so no relation is left naming a card
            // that has already been removed.
            relationDriver.c(null, deleteRelations, E5.m_2(removedIds, 8))
            relationQueries.s(1197030607, b4.s_2(1))
            val cardQueries = database.d
            val cardPlaceholders = A9.a_2.i(removedIds.size)
            val cardDriver = cardQueries.b as M3.g_2
            val deleteCards = ("\n        |DELETE\n        |FROM DBCard\n        |WHERE id IN " + cardPlaceholders
                + "\n        ").trimMargin()
            cardDriver.c(null, deleteCards, E5.m_2(removedIds, 7))
            cardQueries.s(1640684714, b4.b_2(12))
        }
        // Each card in this difference is added with the set id cardSet.a and its own c and d
        // values.
        for (card in cards.minus(unchanged)) {
            repository.h.a(cardSet.a, card, card.c, card.d)
        }
        return Unit
    }

    /**
     * Builds a D4.m_2 from a card set, taking each field from update when it is non-null and from
     * the set otherwise. The description is scanned for text starting with "http". Each match
     * becomes a range with a flag that is false when the text after its last dot is doc, pdf or
     * xml.
     */
    private fun invokeCase4(p1: Any?): Any? {
        val update = lambda0 as D4.a_2
        val settings = lambda1 as B4.b_2
        val extra = lambda2 as n4.e_2
        val cardSet = p1 as s5.n_2
        val descriptionOverride = update.c
        val nameOverride = update.a
        val description = descriptionOverride ?: cardSet.i.b
        // Only length is checked, so a name of spaces is kept. Override "" gives a null
        // nonBlankName, falls back to cardSet.c and builds nameError. Override null keeps the
        // stored name with no error, and "x" gives "x".
        val nonBlankName = if (nameOverride != null && nameOverride.length <= 0) null else nameOverride
        val name = nonBlankName ?: cardSet.c
        val nameError = if (nameOverride != null && nameOverride.length <= 0) l4.d_2.b(v8.e_2.a, M5.a_2.s0) else null
        val sourceOverride = update.b
        val source = sourceOverride ?: cardSet.i.a
        val text = description ?: ""
        val ranges: Iterable<D4.c_2>
        if (text.length != 0) {
            val list = ArrayList<D4.c_2>()
            var index = 0
            while (index < text.length) {
                // Each search starts where the last range ended, so ranges never overlap. The
                // match is case sensitive, so "HTTP" is not found.
                val start = text.indexOf("http", index)
                if (start == -1) {
                    break
                }
                // Skipping the four matched characters means the end test starts after "http".
                // Example: for a match at 4, if the g_2(20) predicate first returns true at index
                // 20, the range is 4 to 20 and the next search starts at 20.
                index = start + 4
                val isLinkEnd = g_2(20)
                // find where the link ends, or -1 when it runs to the end of the text
                while (true) {
                    if (index >= text.length) {
                        // The -1 marks a match that runs to the end of the text. The range is then
                        // added with text.length as its end, and scanning stops.
                        index = -1
                        break
                    }
                    if (isLinkEnd.invoke(text[index]) as Boolean) {
                        break
                    }
                    index++
                }
                if (index == -1) {
                    list.add(D4.c_2(start, text.length))
                    break
                }
                list.add(D4.c_2(start, index))
            }
            ranges = list
        } else {
            ranges = emptyList()
        }
        val links = ArrayList<D4.b_2>()
        for (range in ranges) {
            val url = (description ?: "").substring(range.a, range.b)
            // The extension is the text after the last dot in the range and must match exactly. A
            // range ending in "a.pdf" gives flag false. A range with no dot gives true, and so
            // does "A.PDF", because the comparison is case sensitive.
            val dot = url.indexOfLast { it == '.' }
            val isDocument = if (dot != -1) {
                when (url.substring(dot + 1)) {
                    "doc", "pdf", "xml" -> true
                    else -> false
                }
            } else {
                false
            }
            links.add(D4.b_2(range, !isDocument))
        }
        // update.d overrides cardSet.j when it is non-null. canEdit is the negation of
        // settings.i.a(), and tags come from update.e, or from settings.i applied to cardSet.k
        // when update.e is null.
        val isPublic = update.d ?: cardSet.j
        val canEdit = !settings.i.a()
        val tagsOverride = update.e
        val tags = tagsOverride ?: settings.i(cardSet.k)
        return D4.m_2(name, nameError, source, description, links, isPublic, canEdit, tags, extra)
    }

    /**
     * Copies the text of the file at originalPath into utf8Path, decoding with the Charset held in
     * charsetRef.a. Once both streams are closed, k9.b_2.n receives originalPath. Then holder.b,
     * cast to Ea.m_2, receives utf8Path and originalPath through c, in that order.
     */
    private fun invokeCase5(p1: Any?): Any? {
        val originalPath = lambda0 as Ea.v_2
        val holder = lambda1 as T.p_2
        val charsetRef = lambda2 as kotlin.jvm.internal.w_2
        val utf8Path = p1 as Ea.v_2
        // Input is read in 10240-byte chunks and decoded with charsetRef.a, with an incomplete
        // trailing sequence carried into the next chunk. Both streams are closed by use before
        // the steps that follow.
        Ia.b_2.n(Ia.b_2.Z(utf8Path.toFile())).use { writer ->
            Ia.b_2.o(Ia.b_2.a0(originalPath.toFile())).use { reader ->
                val buf = ByteArray(10240)
                // With REPLACE on both error kinds, bad bytes come out as replacement characters.
                // decode therefore only reports overflow or underflow to the loops below.
                val decoder = (charsetRef.a as Charset).newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE)
                val chars = CharBuffer.allocate(10240)
                // flip makes the chars written so far readable, and toString copies exactly that
                // span. clear makes the whole buffer writable again. Calling drain when nothing
                // was decoded writes an empty string.
                fun drain() {
                    chars.flip()
                    writer.z(chars.toString())
                    chars.clear()
                }
                var kept = 0
                while (true) {
                    // Bytes carried from the last pass already sit at the front of buf, so the
                    // read fills the space after them. With kept 2, at most 10238 new bytes are
                    // read.
                    val read = reader.read(buf, kept, 10240 - kept)
                    if (read == -1) break
                    val input = ByteBuffer.wrap(buf, 0, kept + read)
                    // endOfInput false lets the decoder stop before a multi-byte sequence cut off
                    // by the chunk's end. Those bytes stay in input. Each overflow is drained so
                    // the buffer has room again.
                    while (decoder.decode(input, chars, false).isOverflow) {
                        drain()
                    }
                    drain()
                    // Example: if a chunk ends with the first 2 bytes of a longer sequence, 2
                    // bytes remain. kept becomes 2, and copyInto moves them to indexes 0 and 1 for
                    // the next read.
                    kept = input.remaining()
                    buf.copyInto(buf, 0, input.position(), input.limit())
                }
                // At end of file the carried bytes are decoded with endOfInput true. A sequence
                // that never completed therefore becomes a replacement character instead of being
                // dropped.
                val rest = ByteBuffer.wrap(buf, 0, kept)
                while (decoder.decode(rest, chars, true).isOverflow) {
                    drain()
                }
                // flush writes out any output the decoder still holds, and the final drain writes
                // what it produced.
                while (decoder.flush(chars).isOverflow) {
                    drain()
                }
                drain()
            }
        }
        k9.b_2.n(originalPath)
        (holder.b as Ea.m_2).c(utf8Path, originalPath)
        return Unit
    }

    /**
     * Turns a connected HttpURLConnection into an N8.g_2 holding status, requestTime, headers,
     * body and callContext. Reading responseCode makes the connection connect and read the
     * response head if it has not already done so. The status keeps the server's message when
     * there is one. Otherwise it uses the entry for the code in R8.D_2.m, or a new status labelled
     * Unknown Status Code.
     */
    private fun invokeCase6(p1: Any?): Any? {
        val callContext = lambda0 as n9.h_2
        val requestData = lambda1 as N8.d_2
        val requestTime = lambda2 as a9.d_2
        val connection = p1 as HttpURLConnection
        val responseCode = connection.responseCode
        val responseMessage = connection.responseMessage
        val status = if (responseMessage != null) {
            R8.D_2(responseCode, responseMessage)
        } else {
            (R8.D_2.m.get(responseCode) as R8.D_2?) ?: R8.D_2(responseCode, "Unknown Status Code")
        }
        val content: io.ktor.utils.io.t_2
        // For the two codes taken from R8.D_2.h and R8.D_2.d, no stream is opened and the body is
        // io.ktor.utils.io.s_2.b.
        if (listOf(R8.D_2.h.a, R8.D_2.d.a).contains(responseCode)) {
            content = io.ktor.utils.io.s_2.b
        } else {
            // HttpURLConnection throws IOException from inputStream for error statuses, so the
            // error stream is used in that case. A null stream from either call makes the body
            // s_2.b.
            val stream: BufferedInputStream? = try {
                connection.inputStream?.buffered()
            } catch (e: IOException) {
                connection.errorStream?.buffered()
            }
            content = if (stream != null) {
                g9.d_2(aa.b_2(stream), callContext)
            } else {
                io.ktor.utils.io.s_2.b
            }
        }
        val headerFields = connection.headerFields
        // Keys are lowercased with Locale.ROOT, so the result does not depend on the device
        // language. The null key HttpURLConnection uses for the status line becomes "" and is
        // dropped by the blank filter. Keys that differ only in case merge into one key, and
        // mapKeys keeps the later entry's value.
        val headerMap = headerFields
            .mapKeys { (key, _) -> key?.lowercase(Locale.ROOT) ?: "" }
            .filter { (key, _) -> key.isNotBlank() }
        val headers = R8.x_2(headerMap)
        if (requestData.f.e(N8.e_2.a) != null) {
            throw ClassCastException()
        }
        return N8.g_2(status, requestTime, headers, R8.C_2.d, content, callContext)
    }

    /**
     * Hands a list to scope.a as four things: its size, a key value built by J4.i_2 with
     * keyFactory, a value from J4.j, and a J4.l_2 content value wrapped by i0.e_2. The size and
     * both builders read the same list. Cases 13, 15, 16 and 19 follow this pattern with their own
     * numbers and factories.
     */
    private fun invokeCase7(p1: Any?): Any? {
        val items = lambda0 as List<*>
        val handler = lambda1 as H4.b_2
        val state = lambda2 as a0.Z_2
        val scope = p1 as F.g_2
        val keyFactory = G8.h_2(17)
        val size = items.size
        val key = J4.i_2(1, keyFactory, items)
        val contentType = J4.j(items, 1)
        val content = J4.l_2(items, handler, state, 0)
        scope.a(size, key, contentType, i0.e_2(802480018, content, true))
        return Unit
    }

    /**
     * Stores the new value, then passes its text on only when it differs from the text held in
     * textState. The comparison must run before textState is set, or it would always find the two
     * equal. A value with unchanged text still replaces fieldValueState but does not call
     * onValueChange.
     */
    private fun invokeCase8(p1: Any?): Any? {
        val onValueChange = lambda0 as (Any?) -> Any?
        val fieldValueState = lambda1 as a0.Z_2
        val textState = lambda2 as a0.Z_2
        val newTextFieldValue = p1 as e1.w_2
        fieldValueState.setValue(newTextFieldValue)
        val unchanged = (textState.getValue() as String?) == newTextFieldValue.a.b
        val annotated = newTextFieldValue.a
        textState.setValue(annotated.b)
        if (!unchanged) {
            onValueChange.invoke(annotated.b)
        }
        return Unit
    }

    /**
     * Draws one highlighted span and then the paragraph, and does nothing when state.d() returns
     * null. The span comes from state.A when Z0.N_2.c on it is false, else from state.B, else from
     * value.b. Only the first span that qualifies is drawn. Both ends go through offsetMapping.b,
     * and a span whose mapped ends are equal draws nothing.
     */
    private fun invokeCase9(p1: Any?): Any? {
        val state = lambda0 as K.g0_2
        val value = lambda1 as e1.w_2
        val offsetMapping = lambda2 as e1.q_2
        val drawScope = p1 as x0.d_2
        val layoutResult = state.d()
        if (layoutResult != null) {
            val canvas = drawScope.V().z()
            val selection = (state.A.getValue() as Z0.N_2).a
            val deletionPreview = (state.B.getValue() as Z0.N_2).a
            val textLayout = layoutResult.a
            val layoutInput = textLayout.a
            val paragraph = textLayout.b
            val paint = state.y
            val selectionColor = state.z
            if (!Z0.N_2.c(selection)) {
                paint.m(selectionColor)
                val start = offsetMapping.b(Z0.N_2.f(selection))
                val end = offsetMapping.b(Z0.N_2.e(selection))
                if (start != end) {
                    canvas.r(textLayout.i(start, end), paint)
                }
            } else if (!Z0.N_2.c(deletionPreview)) {
                val textColor = layoutInput.b.b()
                var color: v0.r_2? = v0.r_2(textColor)
                if (textColor == 16L) {
                    color = null
                }
                val baseColor = if (color != null) color.a else v0.r_2.b
                // The state.B span uses the text colour, or v0.r_2.b when that colour equals 16L.
                // The value from v0.r_2.d is scaled by 0.2 before v0.r_2.b combines it, so a value
                // of 1.0 is passed on as 0.2.
                paint.m(v0.r_2.b(baseColor, v0.r_2.d(baseColor) * 0.2f))
                val start = offsetMapping.b(Z0.N_2.f(deletionPreview))
                val end = offsetMapping.b(Z0.N_2.e(deletionPreview))
                if (start != end) {
                    canvas.r(textLayout.i(start, end), paint)
                }
            } else if (!Z0.N_2.c(value.b)) {
                paint.m(selectionColor)
                val range = value.b
                val start = offsetMapping.b(Z0.N_2.f(range))
                val end = offsetMapping.b(Z0.N_2.e(range))
                if (start != end) {
                    canvas.r(textLayout.i(start, end), paint)
                }
            }
            val size = textLayout.c
            // textLayout.c packs two ints. The upper 32 bits are compared with paragraph.d and the
            // lower 32 bits with paragraph.e. Clipping applies when either half is smaller or
            // paragraph.c is true, and layoutInput.f is not 3.
            val clip = ((size shr 32).toInt() < paragraph.d || paragraph.c || (size and 0xffffffffL).toInt() < paragraph.e) &&
                layoutInput.f != 3
            if (clip) {
                // Each half becomes a Float, and its raw bits are packed back into the same
                // position. Halves 100 and 40 give the bits of 100f above the bits of 40f. Masking
                // the lower part with 0xffffffffL stops a sign-extended toLong from overwriting
                // the upper half.
                val width = (size shr 32).toInt().toFloat().toRawBits().toLong()
                val bounds = k9.m_2.k(0L,
                    ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (width shl 32))
                // canvas.c() runs before canvas.n(bounds). The finally block calls canvas.p() only
                // when clip is true, so these calls stay paired even if drawing throws.
                canvas.c()
                canvas.n(bounds)
            }
            val spanStyle = layoutInput.b.a
            val decoration = spanStyle.m ?: k1.l_2.b
            val foreground = spanStyle.a
            val shadow = spanStyle.n ?: v0.J_2.d
            val drawStyle = spanStyle.p ?: x0.g_2.a
            // With a brush from foreground.e(), the alpha is foreground.a(), or 1.0 when
            // foreground is the very instance k1.n_2.a. Without a brush, the colour is
            // foreground.b(), or v0.r_2.b for that instance. Null decoration, shadow and draw
            // style fall back to the defaults read just above.
            try {
                val brush = foreground.e()
                val unspecified = k1.n_2.a
                if (brush != null) {
                    Z0.o_2.j(paragraph, canvas, brush, if (foreground !== unspecified) foreground.a() else 1.0f, shadow, decoration, drawStyle)
                } else {
                    val color = if (foreground !== unspecified) foreground.b() else v0.r_2.b
                    Z0.o_2.i(paragraph, canvas, color, shadow, decoration, drawStyle)
                }
            } finally {
                if (clip) {
                    canvas.p()
                }
            }
        }
        return Unit
    }

    /**
     * Called once per range, in order. It replaces the style of a Z0.G_2 range that directly
     * follows targetRange and has the same b and c. Example: for targetRange T followed by such a
     * range X, X comes back as a new Z0.e_2 with style, or with a fresh Z0.G_2 when style is null.
     * Every other range comes back as given.
     */
    private fun invokeCase10(p1: Any?): Any? {
        val previousMatched = lambda0 as kotlin.jvm.internal.s_2
        val targetRange = lambda1 as Z0.e_2
        val style = lambda2 as Z0.G_2?
        val range = p1 as Z0.e_2
        val result: Z0.e_2
        if (previousMatched.a) {
            val item = range.a
            val end = range.c
            val start = range.b
            result = if (item is Z0.G_2 && start == targetRange.b && end == targetRange.c) {
                Z0.e_2(style ?: Z0.G_2(), start, end)
            } else {
                range
            }
        } else {
            result = range
        }
        // This is set after the result is chosen, so it describes this range for the next call.
        // The first call uses whatever value previousMatched held when it was created.
        previousMatched.a = targetRange == range
        return result
    }

    /**
     * processor.s turns the commands into a new value. The session read from sessionRef at call
     * time receives it first, and then onValueChange. A null session is skipped, but onValueChange
     * still runs.
     */
    private fun invokeCase11(p1: Any?): Any? {
        val processor = lambda0 as H6.f_2
        val onValueChange = lambda1 as (Any?) -> Any?
        val sessionRef = lambda2 as kotlin.jvm.internal.w_2
        val commands = p1 as List<*>
        val session = sessionRef.a as e1.C_2?
        val newValue = processor.s(commands)
        session?.a(null, newValue)
        onValueChange.invoke(newValue)
        return Unit
    }

    /**
     * Runs one key command, chosen by command.ordinal, against selection and keyInput. Most
     * branches first set selection.e.a to null and act only when selection.g.b is non-empty.
     * Ordinals 27 to 42 repeat earlier branches and then call selection.p(). Branches 44 to 47
     * work on keyInput instead, 12 and 48 do nothing, and any other ordinal throws C3.c_2.
     */
    private fun invokeCase12(p1: Any?): Any? {
        val command = lambda0 as K.Y_2
        val keyInput = lambda1 as K.x0_2
        val consumed = lambda2 as kotlin.jvm.internal.s_2
        val selection = p1 as V.W_2
        var undoValue: e1.w_2? = null
        when (command.ordinal) {
            // When Z0.N_2.c(selection.f) is true, selection.i() runs. Otherwise selection.q
            // receives one offset twice: Z0.N_2.f of selection.f when selection.f() is true, and
            // Z0.N_2.e when it is false. Branch 1 does the same with m() and the two ends swapped.
            0 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    if (Z0.N_2.c(selection.f)) {
                        selection.i()
                    } else if (selection.f()) {
                        val start = Z0.N_2.f(selection.f)
                        selection.q(start, start)
                    } else {
                        val end = Z0.N_2.e(selection.f)
                        selection.q(end, end)
                    }
                }
            }
            1 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    if (Z0.N_2.c(selection.f)) {
                        selection.m()
                    } else if (selection.f()) {
                        val end = Z0.N_2.e(selection.f)
                        selection.q(end, end)
                    } else {
                        val start = Z0.N_2.f(selection.f)
                        selection.q(start, start)
                    }
                }
            }
            // Passes the int from selection.d() to selection.q twice when selection.f() is true,
            // and the int from selection.e() when it is false. A null from either leaves
            // everything as it was. Branch 3 swaps d and e, and 36 and 35 repeat 2 and 3 with
            // selection.p() added.
            2 -> {
                val cache = selection.e
                cache.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.d() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    } else {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.e() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    }
                }
            }
            3 -> {
                val cache = selection.e
                cache.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.e() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    } else {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.d() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    }
                }
            }
            // Branches 4 to 7 each call one selection method with no length check. Branches 37 to
            // 40 do the same and add selection.p().
            4 -> selection.j()
            5 -> selection.l()
            6 -> selection.o()
            7 -> selection.n()
            // Calls o() or n() according to selection.f(). Branch 9 swaps them, and 41 and 42
            // repeat 8 and 9 with selection.p() added.
            8 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        selection.o()
                    } else {
                        selection.n()
                    }
                }
            }
            9 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        selection.n()
                    } else {
                        selection.o()
                    }
                }
            }
            // Branches 10 and 11 take their offset from selection.g on selection.c with -1 or 1.
            // Branches 13 and 14 use selection.h on selection.i instead. Unlike the branches
            // around them, these four leave selection.e.a untouched, and a null layout does
            // nothing.
            10 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.c
                    if (layout != null) {
                        val offset = selection.g(layout, -1)
                        selection.q(offset, offset)
                    }
                }
            }
            11 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.c
                    if (layout != null) {
                        val offset = selection.g(layout, 1)
                        selection.q(offset, offset)
                    }
                }
            }
            12, 48 -> {
            }
            13 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.i
                    if (layout != null) {
                        val offset = selection.h(layout, -1)
                        selection.q(offset, offset)
                    }
                }
            }
            14 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.i
                    if (layout != null) {
                        val offset = selection.h(layout, 1)
                        selection.q(offset, offset)
                    }
                }
            }
            // Branch 15 passes 0 to selection.q twice, and branch 16 passes the text length twice;
            // for "abc" that is 3. Both do nothing on empty text.
            15 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    selection.q(0, 0)
                }
            }
            16 -> {
                selection.e.a = null
                val text = selection.g
                if (text.b.length > 0) {
                    val length = text.b.length
                    selection.q(length, length)
                }
            }
            // Branches 17 to 19 call keyInput.b directly and leave selection alone.
            17 -> keyInput.b.d(false)
            18 -> keyInput.b.p()
            19 -> keyInput.b.f()
            // Branches 20 to 25 pass a G8.h_2 built with 23 to 28 to selection.a. The list it
            // returns goes to keyInput.a, and a null result sends nothing.
            20 -> {
                val commands = selection.a(G8.h_2(23)) as List<*>?
                if (commands != null) {
                    keyInput.a(commands)
                }
            }
            21 -> {
                val commands = selection.a(G8.h_2(24)) as List<*>?
                if (commands != null) {
                    keyInput.a(commands)
                }
            }
            22 -> {
                val commands = selection.a(G8.h_2(25)) as List<*>?
                if (commands != null) {
                    keyInput.a(commands)
                }
            }
            23 -> {
                val commands = selection.a(G8.h_2(26)) as List<*>?
                if (commands != null) {
                    keyInput.a(commands)
                }
            }
            24 -> {
                val commands = selection.a(G8.h_2(27)) as List<*>?
                if (commands != null) {
                    keyInput.a(commands)
                }
            }
            25 -> {
                val commands = selection.a(G8.h_2(28)) as List<*>?
                if (commands != null) {
                    keyInput.a(commands)
                }
            }
            // Passes 0 and the text length to selection.q, so "abc" gives 0 and 3.
            26 -> {
                selection.e.a = null
                val text = selection.g
                if (text.b.length > 0) {
                    selection.q(0, text.b.length)
                }
            }
            // Unlike branches 0 and 1, branches 27 and 28 call i() and m() without resetting
            // selection.e.a or checking the length.
            27 -> {
                selection.i()
                selection.p()
            }
            28 -> {
                selection.m()
                selection.p()
            }
            29 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.c
                    if (layout != null) {
                        val offset = selection.g(layout, -1)
                        selection.q(offset, offset)
                    }
                }
                selection.p()
            }
            30 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.c
                    if (layout != null) {
                        val offset = selection.g(layout, 1)
                        selection.q(offset, offset)
                    }
                }
                selection.p()
            }
            31 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.i
                    if (layout != null) {
                        val offset = selection.h(layout, -1)
                        selection.q(offset, offset)
                    }
                }
                selection.p()
            }
            32 -> {
                if (selection.g.b.length > 0) {
                    val layout = selection.i
                    if (layout != null) {
                        val offset = selection.h(layout, 1)
                        selection.q(offset, offset)
                    }
                }
                selection.p()
            }
            33 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    selection.q(0, 0)
                }
                selection.p()
            }
            34 -> {
                selection.e.a = null
                val text = selection.g
                if (text.b.length > 0) {
                    val length = text.b.length
                    selection.q(length, length)
                }
                selection.p()
            }
            35 -> {
                val cache = selection.e
                cache.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.e() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    } else {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.d() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    }
                }
                selection.p()
            }
            36 -> {
                val cache = selection.e
                cache.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.d() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    } else {
                        cache.a = null
                        if (selection.g.b.length > 0) {
                            val offset = selection.e() as Number?
                            if (offset != null) {
                                val position = offset.toInt()
                                selection.q(position, position)
                            }
                        }
                    }
                }
                selection.p()
            }
            37 -> {
                selection.j()
                selection.p()
            }
            38 -> {
                selection.l()
                selection.p()
            }
            39 -> {
                selection.o()
                selection.p()
            }
            40 -> {
                selection.n()
                selection.p()
            }
            41 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        selection.o()
                    } else {
                        selection.n()
                    }
                }
                selection.p()
            }
            42 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    if (selection.f()) {
                        selection.n()
                    } else {
                        selection.o()
                    }
                }
                selection.p()
            }
            // The lower 32 bits of selection.f go to selection.q twice. A value whose lower half
            // is 5 gives q(5, 5).
            43 -> {
                selection.e.a = null
                if (selection.g.b.length > 0) {
                    val range = selection.f
                    val end = (range and 0xffffffffL).toInt()
                    selection.q(end, end)
                }
            }
            44 -> {
                // When keyInput.e is false, keyInput.a receives a one-item list with a newline
                // string and 1. When it is true, nothing is sent, and consumed.a takes the result
                // of layoutState.b.r.b for keyInput.l. Branch 45 sends a tab the same way, and in
                // the other case sets consumed.a to false.
                if (!keyInput.e) {
                    keyInput.a(listOf(e1.a_2("\n", 1)))
                } else {
                    val layoutState = keyInput.a.x
                    val line = keyInput.l
                    consumed.a = layoutState.b.r.b(line)
                }
            }
            45 -> {
                if (!keyInput.e) {
                    keyInput.a(listOf(e1.a_2("\t", 1)))
                } else {
                    consumed.a = false
                }
            }
            // Undo. First undoManager.a receives a snapshot of selection.h, g and f. Then, if the
            // top of manager.a links to an earlier entry through b, that entry becomes the top.
            // manager.c drops by the top's text length, and the old top's value is pushed onto the
            // redo chain manager.b as a new H6.f_2 with 11. The earlier entry's value goes to
            // keyInput.k. Example: with B on top of A and B's text length 4, c falls by 4, redo
            // starts with B, and A's value is sent.
            46 -> {
                val undoManager = keyInput.h
                undoManager?.a(e1.w_2.a(selection.h, selection.g, selection.f, 4))
                val manager = keyInput.h
                if (manager != null) {
                    val undoTop = manager.a
                    // A top entry with no earlier link is never removed, so keyInput.k is not
                    // called then.
                    if (undoTop != null) {
                        val previous = undoTop.b as H6.f_2?
                        if (previous != null) {
                            manager.a = previous
                            manager.c -= (undoTop.c as e1.w_2).a.b.length
                            val currentValue = undoTop.c as e1.w_2
                            val redoTop = manager.b
                            manager.b = H6.f_2(11, redoTop, currentValue)
                            undoValue = previous.c as e1.w_2
                        }
                    }
                    if (undoValue != null) {
                        keyInput.k.invoke(undoValue)
                    }
                }
            }
            // Redo. The top of manager.b is popped, and its value is pushed onto manager.a as a
            // new H6.f_2 with 11. manager.c grows by the length of that value's text, and the
            // value goes to keyInput.k. Example: a text length of 4 with c at 10 gives c 14. An
            // empty redo chain or a null manager does nothing.
            47 -> {
                val manager = keyInput.h
                if (manager != null) {
                    val redoTop = manager.b
                    if (redoTop != null) {
                        manager.b = redoTop.b as H6.f_2?
                        val redoValue = redoTop.c as e1.w_2
                        val undoTop = manager.a
                        manager.a = H6.f_2(11, undoTop, redoValue)
                        val length = manager.c
                        manager.c = redoValue.a.b.length + length
                        undoValue = redoTop.c as e1.w_2
                    }
                    if (undoValue != null) {
                        keyInput.k.invoke(undoValue)
                    }
                }
            }
            else -> throw C3.c_2()
        }
        return Unit
    }

    /**
     * Same pattern as invokeCase7, except that the content-type value is also built by J4.i_2 from
     * its own factory.
     */
    private fun invokeCase13(p1: Any?): Any? {
        val items = lambda0 as List<*>
        val handler = lambda1 as L4.f_2
        val listState = lambda2 as y.P0_2
        val scope = p1 as F.g_2
        val keyFactory = K.K0(6)
        val contentTypeFactory = K.K0(7)
        val size = items.size
        val key = J4.i_2(4, keyFactory, items)
        val contentType = J4.i_2(5, contentTypeFactory, items)
        val content = J4.l_2(items, handler, listState, 1)
        scope.a(size, key, contentType, i0.e_2(802480018, content, true))
        return Unit
    }

    /**
     * Adds one scope entry per item of menu.a, in list order. An N.d_2 item gets a label from
     * g1_2, an icon only when its c is non-zero, and an A4.v_2 built with session. An N.f_2 item
     * adds z.a_2.b to scope.a, and items of other types are skipped.
     */
    private fun invokeCase14(p1: Any?): Any? {
        val menu = lambda0 as N.c_2
        val context = lambda1 as Context?
        val session = lambda2 as N.g_2
        val scope = p1 as z.c_2
        val components = menu.a
        val count = (components as Collection<*>).size
        for (index in 0 until count) {
            val component = (components as List<*>)[index] as N.b_2
            if (component is N.d_2) {
                val label = g1_2(13, component)
                val icon = if (component.c == 0) {
                    null
                } else {
                    i0.e_2(-1930700965, F4.h_2(3, component), true)
                }
                z.c_2.b(scope, label, icon, A4.v_2(14, component, session), 6)
            } else if (component is N.h_2) {
                // N.h_2 items are added only on API 28 or higher and with a non-null context.
                // RemoteAction and shouldShowIcon need API 26, which this check already covers.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (context != null) {
                        val actionIndex = component.c
                        val classification = component.b
                        // A negative component.c uses classification itself, with its icon when
                        // non-null. Otherwise component.c indexes classification.actions, so it
                        // must be below that list's size or the lookup throws. The action at index
                        // 0 always gets an icon; the others get one only when shouldShowIcon() is
                        // true.
                        if (actionIndex < 0) {
                            val label = g1_2(14, classification)
                            val drawable = classification.icon
                            val icon = if (drawable != null) {
                                i0.e_2(-1123224187, F4.h_2(4, drawable), true)
                            } else {
                                null
                            }
                            z.c_2.b(scope, label, icon, A4.v_2(15, context, classification), 6)
                        } else {
                            val action = classification.actions[actionIndex] as RemoteAction
                            val isPrimary = actionIndex == 0
                            val label = g1_2(15, action)
                            val icon = if (!isPrimary && !action.shouldShowIcon()) {
                                null
                            } else {
                                i0.e_2(-1261173016, F4.h_2(5, action), true)
                            }
                            z.c_2.b(scope, label, icon, y0_2(13, action), 6)
                        }
                    }
                }
            } else if (component is N.f_2) {
                scope.a.add(z.a_2.b)
            }
        }
        return Unit
    }

    private fun invokeCase15(p1: Any?): Any? {
        val itemsState = lambda0 as a0.c1_2
        val handler = lambda1 as Q4.B_2
        val onEvent = lambda2 as (Any?) -> Any?
        val scope = p1 as F.g_2
        // itemsState is read once, so the count, keys and content all use the same list even if
        // the state changes meanwhile.
        val items = itemsState.getValue() as List<*>
        val keyFactory = K.K0(21)
        val contentTypeFactory = K.K0(22)
        val size = items.size
        val key = J4.i_2(6, keyFactory, items)
        val contentType = J4.i_2(7, contentTypeFactory, items)
        val content = J4.l_2(items, handler, onEvent, 2)
        scope.a(size, key, contentType, i0.e_2(802480018, content, true))
        return Unit
    }

    /**
     * Same shape as invokeCase7, with focusManager passed to J4.l_2 and the content-type value
     * taken from J4.j with 2.
     */
    private fun invokeCase16(p1: Any?): Any? {
        val items = lambda0 as List<*>
        val handler = lambda1 as Q4.B_2
        val focusManager = lambda2 as t0.l_2
        val scope = p1 as F.g_2
        val keyFactory = K.K0(24)
        val size = items.size
        val key = J4.i_2(8, keyFactory, items)
        val contentType = J4.j(items, 2)
        val content = J4.l_2(items, handler, focusManager, 3)
        scope.a(size, key, contentType, i0.e_2(802480018, content, true))
        return Unit
    }

    /**
     * t.E_2.e receives focusManager first. Then J9.F_2.z receives scope, null, a P4.D_2 built from
     * sheetState, and 3.
     */
    private fun invokeCase17(p1: Any?): Any? {
        val focusManager = lambda0 as t0.l_2
        val scope = lambda1 as J9.C_2
        val sheetState = lambda2 as W.A1_2
        t.E_2.e(focusManager)
        J9.F_2.z(scope, null, P4.D_2(sheetState, null), 3)
        return Unit
    }

    /**
     * Finds the run of letters around a tap and passes it to onWordTap. The layout is fetched at
     * tap time. Nothing is sent when the layout is null, when the offset from layout.b.g is
     * outside the text, or when the run is shorter than two characters.
     */
    private fun invokeCase18(p1: Any?): Any? {
        val layoutProvider = lambda0 as () -> Any?
        val text = lambda1 as String
        val onWordTap = lambda2 as (Any?) -> Any?
        val tapOffset = p1 as u0.b_2
        var word: String? = null
        val layout = layoutProvider.invoke() as Z0.L_2?
        if (layout != null) {
            val position = tapOffset.a
            var end = layout.b.g(position)
            if (end >= 0 && end < text.length) {
                // step back over spaces to the tapped word
                while (text[end] == ' ' && end > 0) {
                    end--
                }
                if (end >= 0) {
                    val startChar = text.getOrNull(end)
                    val start: Int
                    // When the character is a letter, start moves left over letters and end moves
                    // right past them. Otherwise start equals end and no word is sent. Only ' ' is
                    // stepped over, so a tap on a tab or newline after a word finds nothing.
                    if (startChar != null && Character.isLetter(startChar)) {
                        var index = end
                        while (index > 0 && Character.isLetter(text[index - 1])) {
                            index--
                        }
                        start = index
                    } else {
                        start = end
                    }
                    val endChar = text.getOrNull(end)
                    if (endChar != null && Character.isLetter(endChar)) {
                        while (end < text.length && Character.isLetter(text[end])) {
                            end++
                        }
                    }
                    // Requires at least two characters. Example: in "hi there", a tap at 5 gives
                    // start 3, end 8 and "there". A tap on the space at 2 steps back to 1 and
                    // gives "hi". A lone "a" is dropped.
                    if (start != end && start != end - 1) {
                        word = text.substring(start, end)
                    }
                }
            }
            if (word != null) {
                onWordTap.invoke(word)
            }
        }
        return Unit
    }

    /**
     * header is placed before the items of source.b, so the count is one more than that list's
     * size. The combined list goes to scope.a in the same pattern as invokeCase7.
     */
    private fun invokeCase19(p1: Any?): Any? {
        val header = lambda0 as String
        val source = lambda1 as V4.p_2
        val handler = lambda2 as U4.a_2
        val scope = p1 as F.g_2
        val entries = listOf(header) + source.b
        val keyFactory = R8.k_2(3)
        val size = entries.size
        val key = J4.i_2(10, keyFactory, entries)
        val contentType = S3.n_2(entries, 0)
        val content = J4.k_2(entries, handler, 2)
        scope.a(size, key, contentType, i0.e_2(802480018, content, true))
        return Unit
    }

    /**
     * Runs with a failure cause. onCancellation receives it first, then channel.i receives the
     * cause and false, and then the loop drains channel.e(). The loop ends only when L9.l_2.a
     * returns null, and each element reaches onUndelivered with the same cause.
     */
    private fun invokeCase20(p1: Any?): Any? {
        val onCancellation = lambda0 as S9.b_2
        val channelHolder = lambda1 as A2.X
        val onUndelivered = lambda2 as D.b_2
        val cause = p1 as Throwable
        onCancellation.invoke(cause)
        val channel = channelHolder.d as L9.e_2
        channel.i(cause, false)
        while (true) {
            // hand every element still in the channel to the undelivered handler
            val element = L9.l_2.a(channel.e()) ?: return Unit
            onUndelivered.invoke(element, cause)
        }
    }

    /**
     * Acts only while isEnabled returns true. The value goes to history.d even when viewModel.g
     * holds no entry. With an entry, its text e is replaced in place and a new Z4.c_2 wrapping the
     * same entry is set on the flow. Then J9.F_2.z receives viewModel.a and a Z4.g_2 carrying the
     * new and old text.
     */
    private fun invokeCase21(p1: Any?): Any? {
        val isEnabled = lambda0 as () -> Any?
        val history = lambda1 as U3.a_2
        val viewModel = lambda2 as Y4.a_2
        val newTextFieldValue = p1 as e1.w_2
        if (isEnabled.invoke() as Boolean) {
            history.d(newTextFieldValue)
            val text = newTextFieldValue.a.b
            val stateFlow = viewModel.g
            val entry = (stateFlow.getValue() as Z4.c_2).a
            if (entry != null) {
                // The old text must be read before the assignment below. Otherwise both text
                // arguments to Z4.g_2 would hold the new text.
                val oldText = entry.e
                entry.e = text
                stateFlow.k(null, Z4.c_2(entry))
                J9.F_2.z(viewModel.a, null, Z4.g_2(viewModel, entry, text, oldText, null), 3)
            }
        }
        return Unit
    }

    /**
     * Acts on a pointer change at change.c only when four conditions hold: manager.k() is true,
     * manager.n() has non-empty text, and manager.d and its d() are both non-null. Then observer.d
     * receives the current value, the position, false and adjustment, change.a() is called, and
     * consumed.a becomes true. In every other case nothing changes.
     */
    private fun invokeCase22(p1: Any?): Any? {
        val observer = lambda0 as P6.i_2
        val adjustment = lambda1 as V.C_2
        val consumed = lambda2 as kotlin.jvm.internal.s_2
        val change = p1 as I0.w_2
        val position = change.c
        val manager = observer.d as V.i0_2
        val handled: Boolean
        val fieldState = manager.d
        if (manager.k() && manager.n().a.b.length != 0 && fieldState != null && fieldState.d() != null) {
            observer.d(manager.n(), position, false, adjustment)
            handled = true
        } else {
            handled = false
        }
        if (handled) {
            change.a()
            consumed.a = true
        }
        return Unit
    }

    /**
     * Fills builder.a with the menu items that manager's state allows, between two separators.
     * Every item's action is built even when the item is left out. Labels come from
     * android.R.string resources. If no item qualifies, the two separators end up side by side.
     */
    private fun invokeCase23(p1: Any?): Any? {
        val manager = lambda0 as V.i0_2
        val scope = lambda1 as J9.C_2
        val context = lambda2 as Context
        val builder = p1 as M.a_2
        val items = builder.a
        val separator = N.f_2.b
        items.a(separator)

        // Cut needs three things: Z0.N_2.c false on the selection, manager.j() true, and manager.g
        // non-null. Copy drops the manager.j() condition.
        val canCut = !Z0.N_2.c(manager.n().b) && manager.j() && manager.g != null
        val cutAction = A4.v_2(scope, V.n0_2(manager, null))
        val cutResources = context.resources
        val onCut = N5.q0_2(7, cutAction, null)
        if (canCut) {
            val label = cutResources.getString(android.R.string.cut)
            items.a(N.d_2(N.e_2.a, label, android.R.attr.actionModeCutDrawable, onCut))
        }

        val canCopy = !Z0.N_2.c(manager.n().b) && manager.g != null
        val copyAction = A4.v_2(scope, V.o0_2(manager, null))
        val copyResources = context.resources
        val onCopy = N5.q0_2(7, copyAction, null)
        if (canCopy) {
            val label = copyResources.getString(android.R.string.copy)
            items.a(N.d_2(N.e_2.b, label, android.R.attr.actionModeCopyDrawable, onCopy))
        }

        // Paste needs manager.j() to be true, manager.w to hold true, and manager.g to be
        // non-null.
        val canPaste = manager.j() && (manager.w.getValue() as Boolean) && manager.g != null
        val pasteAction = A4.v_2(scope, V.p0_2(manager, null))
        val pasteResources = context.resources
        val onPaste = N5.q0_2(7, pasteAction, null)
        if (canPaste) {
            val label = pasteResources.getString(android.R.string.paste)
            items.a(N.d_2(N.e_2.c, label, android.R.attr.actionModePasteDrawable, onPaste))
        }

        // Select all is offered while Z0.N_2.d of the selection differs from the text length; with
        // text of length 5, a value of 5 hides it. Its handler is the only one given a second
        // argument, V.m0_2(manager, 0).
        val canSelectAll = Z0.N_2.d(manager.n().b) != manager.n().a.b.length
        val selectAllEnabled = V.m0_2(manager, 0)
        val selectAllAction = V.m0_2(manager, 1)
        val selectAllResources = context.resources
        val onSelectAll = N5.q0_2(7, selectAllAction, selectAllEnabled)
        if (canSelectAll) {
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.a(N.d_2(N.e_2.d, label, android.R.attr.actionModeSelectAllDrawable, onSelectAll))
        }

        // The autofill entry is built only on API 26 or higher. It is added when manager.j() is
        // true and Z0.N_2.c on the selection is true.
        if (Build.VERSION.SDK_INT >= 26) {
            val autofill = K.q0_2.Autofill
            val canAutofill = manager.j() && Z0.N_2.c(manager.n().b)
            val autofillAction = V.m0_2(manager, 2)
            val autofillResources = context.resources
            val onAutofill = N5.q0_2(7, autofillAction, null)
            if (canAutofill) {
                val key = autofill.a
                val label = autofillResources.getString(autofill.b)
                val icon = autofill.c
                items.a(N.d_2(key, label, icon, onAutofill))
            }
        }
        items.a(separator)
        return Unit
    }

    /**
     * Places placeable at an offset taken from state.o, along the axis given by state.q. When
     * measureScope.P() is true, the offset is state.o.e().c applied to the value in state.o.h;
     * otherwise it is state.o.g().
     */
    private fun invokeCase24(p1: Any?): Any? {
        val measureScope = lambda0 as M0.T_2
        val state = lambda1 as W.D0_2
        val placeable = lambda2 as M0.f0_2
        val placementScope = p1 as M0.e0_2
        val offset: Float
        if (measureScope.P()) {
            offset = state.o.e().c(state.o.h.getValue())
        } else {
            offset = state.o.g()
        }
        val orientation = state.q
        // Horizontal puts the offset on x and Vertical puts it on y. roundToInt rounds ties
        // upward, so 2.5 becomes 3 and -2.5 becomes -2. It throws for NaN.
        val offsetX = if (orientation == M0_2.Horizontal) offset else 0.0f
        val offsetY = if (orientation != M0_2.Vertical) 0.0f else offset
        M0.e0_2.g(placementScope, placeable, offsetX.roundToInt(), offsetY.roundToInt())
        return Unit
    }

    /**
     * Copies state onto layer on each run. The scale value goes to both g and h, alpha goes to c,
     * and the .a of the transformOrigin value goes to m. Values are read inside the call, so every
     * run sees the current state.
     */
    private fun invokeCase25(p1: Any?): Any? {
        val transformOrigin = lambda0 as a0.Z_2
        val scale = lambda1 as a0.c1_2
        val alpha = lambda2 as a0.c1_2
        val layer = p1 as v0.I_2
        layer.g((scale.getValue() as Number).toFloat())
        layer.h((scale.getValue() as Number).toFloat())
        layer.c((alpha.getValue() as Number).toFloat())
        layer.m((transformOrigin.getValue() as v0.N_2).a)
        return Unit
    }

    private fun invokeCase26(p1: Any?): Any? {
        val density = lambda0 as m1.c_2
        val confirmValueChange = lambda1 as (Any?) -> Any?
        val animationSpec = lambda2 as w.m_2
        val initialValue = p1 as W.B1_2
        return W.A1_2(initialValue, density, confirmValueChange, animationSpec)
    }

    /**
     * Before holder.a is replaced, each key of the old set that is missing from keys goes to
     * stateHolder.f. After that, holder.a refers to the same HashSet instance as lambda1, so later
     * changes to that set show through holder.a.
     */
    private fun invokeCase27(p1: Any?): Any? {
        val holder = lambda0 as X5.b_2
        val keys = lambda1 as HashSet<*>
        val stateHolder = lambda2 as l0.c_2
        // drop saved state of keys that are no longer present
        for (key in holder.a) {
            if (key !in keys) {
                stateHolder.f(key)
            }
        }
        holder.a = keys
        return X5.a_2(0)
    }

    /**
     * caseIndex never changes, so each instance always runs the same handler. Negative values and
     * anything above 27 go to invokeDefaultCase.
     */
    override fun invoke(param: Any?): Any? {
        return when (caseIndex) {
            0 -> invokeCase0(param)
            1 -> invokeCase1(param)
            2 -> invokeCase2(param)
            3 -> invokeCase3(param)
            4 -> invokeCase4(param)
            5 -> invokeCase5(param)
            6 -> invokeCase6(param)
            7 -> invokeCase7(param)
            8 -> invokeCase8(param)
            9 -> invokeCase9(param)
            10 -> invokeCase10(param)
            11 -> invokeCase11(param)
            12 -> invokeCase12(param)
            13 -> invokeCase13(param)
            14 -> invokeCase14(param)
            15 -> invokeCase15(param)
            16 -> invokeCase16(param)
            17 -> invokeCase17(param)
            18 -> invokeCase18(param)
            19 -> invokeCase19(param)
            20 -> invokeCase20(param)
            21 -> invokeCase21(param)
            22 -> invokeCase22(param)
            23 -> invokeCase23(param)
            24 -> invokeCase24(param)
            25 -> invokeCase25(param)
            26 -> invokeCase26(param)
            27 -> invokeCase27(param)
            else -> invokeDefaultCase(param)
        }
    }

    /**
     * Stores entry under key through registries.m, and throws IllegalArgumentException when
     * registries.b(key) returns true. The check runs before registry.a.remove(key), so a rejected
     * key is not removed from registry.a. On success the returned l0.d_2 carries the registry, key
     * and entry.
     */
    private fun invokeDefaultCase(p1: Any?): Any? {
        val registry = lambda0 as l0.e_2
        val key = lambda1
        val entry = lambda2 as l0.i_2
        val registries = registry.b
        if (registries.b(key)) {
            throw IllegalArgumentException("Key $key was used multiple times ")
        }
        registry.a.remove(key)
        registries.m(key, entry)
        return l0.d_2(registry, key, entry)
    }

}
