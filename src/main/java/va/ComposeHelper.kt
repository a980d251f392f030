/*
 * Gathers static helpers for unrelated jobs: argument and index checks, a UTF-8 decoder that
 * substitutes U+FFFD, version shims for tracing, typefaces, package info and parcelables, header
 * map copying, a depth-first tree walk, writing content to a stream, and four Compose functions
 * that emit layout groups, build a navigation child stack and register a back callback. The
 * abstract class declares six operations for subclasses, while the companion members need no
 * instance. The companion's public mutable fields are the only shared state, and isTracingEnabled
 * fills two of them as a lazy reflection cache. Each Compose function opens a group with a numeric
 * key, keeps remembered values in slots read with composer.M and written with k0, and hands a
 * restart object to the scope from composer.s() when one exists.
 */
package va

import A.R0_2
import A.a1_2

import A2.X

import D.F0_2
import D.v0_2
import D.z0_2

import J9.C_2
import J9.M_2
import J9.b0_2

import M0.Q_2

import N5.D_2

import O0.G_2

import V.T_2

import W.d0_2
import W.e0_2
import W.f0_2
import W.n2_2
import W.u_2
import W.v3_2

import Z0.A_2
import Z0.N_2

import a0.B_2
import a0.Z_2
import a0.r_2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.ExtractedText

import androidx.compose.ui.platform.LocalLifecycleOwner

import c.I_2

import app.event.s_2
import app.event.t_2

import app.html2.q_2

import io.ktor.utils.io.S_2

import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset

import app.compose.helpers.H_2
import app.compose.helpers.v_2

import o0.o_2
import o0.p_2

import p.N0_2

import t.E_2

import y.y_2

/**
 * Subclasses supply the six abstract operations below; nothing in the companion calls them, so the
 * static helpers work without any subclass.
 */
public abstract class ComposeHelper {

    public abstract fun isSupported(type: Class<*>): Boolean

    @Throws(androidx.datastore.preferences.protobuf.w_2::class)
    public abstract fun decodeUtf8OrThrow(bytes: ByteArray, index: Int, size: Int): String

    public abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    public abstract fun getAccessorMethod(o: Class<*>?, field: Field?): Method?

    public abstract fun findConstructor(field: Class<*>): Constructor<*>?

    public abstract fun getFieldNames(field: Class<*>): Array<out String>?

    public companion object {

        @JvmStatic
        public fun checkNotNull(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        public fun checkArgument(message: String, value: Boolean) {
            if (!value) throw IllegalArgumentException(message)
        }

        // Zero passes; only negative values throw, and the exception carries no message.
        @JvmStatic
        public fun checkNonNegative(value: Int) {
            if (value < 0) throw IllegalArgumentException()
        }

        // Element index check: the valid range is 0 until size, so for size 3 the index 3 fails
        // with "index: 3, size: 3", and every index fails when size is 0.
        @JvmStatic
        public fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        // Position check allows index == size, a slot just past the last element, so size 3
        // accepts 0 to 3 and rejects 4; with size 0 only 0 passes.
        @JvmStatic
        public fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        // Bounds are tested before ordering, so from=0, to=6, size=5 throws
        // IndexOutOfBoundsException, while from=3, to=2, size=5 passes the first test and throws
        // IllegalArgumentException; from == to is an accepted empty range.
        @JvmStatic
        public fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size",
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        // Adds p.q to the integer mean of the n values in p.k; with q=4 and n values 10, 20 and 31
        // the sum 61 divides to 20, giving 24. An empty list returns 0 without adding q.
        @JvmStatic
        public fun averageSize(p: F.p_2): Int {
            // The generic cast is unchecked, so each element is checked as F.q_2 only when read in
            // the loop.
            val segments = p.k as List<F.q_2>
            if (segments.isEmpty()) return 0
            var totalLimit = 0
            for (i in segments.indices) {
                totalLimit += segments[i].n
            }
            return p.q + totalLimit / segments.size
        }

        // Reads the "charset" parameter through contentType.q; a missing parameter gives null
        // without calling Charset.forName.
        @JvmStatic
        public fun getCharset(contentType: R8.g_2): Charset? {
            return contentType.q("charset")?.let { charset ->
                try {
                    // Charset.forName throws IllegalCharsetNameException or
                    // UnsupportedCharsetException for bad or unknown names; both extend
                    // IllegalArgumentException, so either becomes null here.
                    Charset.forName(charset)
                } catch (ex: IllegalArgumentException) {
                    null
                }
            }
        }

        // The Nothing return type lets callers use this in expression position, for example as a
        // when branch, since it always throws da.i_2 carrying the index.
        @JvmStatic
        public fun throwUnknownField(identifier: Int): Nothing {
            throw da.i_2("An unknown field for index $identifier")
        }

        /** Unwraps [M_2], fails [continuation] with the exception and rethrows it. */
        @JvmStatic
        public fun resumeWithException(e: Throwable, continuation: n9.c_2): Nothing {
            // Only one layer is unwrapped: if error is M_2, its field a replaces it, and any M_2
            // nested inside that is kept as is.
            var error = e
            if (error is M_2) {
                error = error.a
            }
            // The same unwrapped throwable is delivered to the continuation, after wrapping by
            // C6.b_2.r, and then thrown, so the continuation and the caller's catch see one
            // object.
            continuation.resumeWith(C6.b_2.r(error))
            throw error
        }

        @JvmField
        public var cachedFlag: Boolean? = null

        // Holds the TRACE_TAG_APP value read by reflection in isTracingEnabled; it stays 0 until
        // the first successful read below API 29.
        @JvmField
        public var traceTagApp: Long = 0

        // Null means the reflective lookup has not completed; once set, isTracingEnabled reuses it
        // and skips both lookups.
        @JvmField
        public var isTagEnabledMethod: Method? = null

        /**
         * Converts a single type bit to its index.
         */
        @JvmStatic
        fun flagToIndex(flag: Int): Int {
            // Maps a single-bit flag to its bit position, so 64 yields 6 and 512 yields 9; a
            // combination such as 3, zero, or any bit above 512 throws IllegalArgumentException.
            return when (flag) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$flag")
            }
        }

        /**
         * True if platform tracing is enabled
         *
         * @return true if tracing is enabled
         */
        @JvmStatic
        fun isTracingEnabled(): Boolean {
            // From API 29 the answer comes from D3.a_2.a() without reflection, and the cached
            // fields are never touched.
            if (Build.VERSION.SDK_INT >= 29) {
                return D3.a_2.a()
            } else {
                try {
                    // traceTagApp is read before the method is stored, so a non-null method always
                    // pairs with a loaded tag; if getMethod throws, the tag is set but the method
                    // stays null and both lookups repeat on the next call.
                    if (isTagEnabledMethod === null) {
                        traceTagApp = Trace::class.java.getField("TRACE_TAG_APP")
                            .getLong(null)
                        isTagEnabledMethod = Trace::class.java.getMethod(
                            "isTagEnabled",
                            Long::class.javaPrimitiveType
                        )
                    }
                    // isTagEnabled is static, so the receiver is null; the cached tag is the
                    // single long argument and the result is cast to Boolean.
                    return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                } catch (e: Exception) {
                    // A failure inside isTagEnabled itself propagates: a RuntimeException cause is
                    // rethrown unchanged and any other cause is wrapped in RuntimeException.
                    // Lookup or access failures fall through to the log, and the method returns
                    // false.
                    if (e is InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        } else {
                            throw RuntimeException(cause)
                        }
                    }
                    Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                }
            }
            return false
        }

        /**
         * Returns [typefaceIn] with the configuration's font weight adjustment applied,
         * or null when no adjustment applies.
         *
         * @param configuration the device configuration
         * @param typefaceIn the typeface to adjust
         * @return the adjusted Typeface, or null
         */
        @JvmStatic
        fun createWeightedTypeface(configuration: Configuration, typefaceIn: Typeface?): Typeface? {
            // Applies only on API 31 and later, for a non-null typeface, and when the adjustment
            // is neither zero nor Int.MAX_VALUE, the platform's undefined value; otherwise null is
            // returned and the caller keeps its own typeface.
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment !=
                        Int.MAX_VALUE && configuration.fontWeightAdjustment != 0 && typefaceIn != null
            ) {
                // Adds the adjustment to the current weight and passes the sum with the bounds 1
                // and 1000 to Pa.j.L; for weight 400 and adjustment 300 the sum is 700.
                val fontWeight = Pa.j.L(
                    typefaceIn.weight +
                            configuration.fontWeightAdjustment,
                    1,
                    1000
                )
                // Keeps the italic style of the source typeface and changes only the weight.
                return Typeface.create(typefaceIn, fontWeight, typefaceIn.isItalic)
            }
            return null
        }

        /**
         * Decodes a sequence of UTF-8 bytes into a string within a specified range.
         * Malformed input is replaced with U+FFFD.
         */
        @JvmStatic
        fun decodeUtf8(
            buffer: ByteArray,
            startIndex: Int,
            endIndex: Int
        ): String {
            // A bad range throws before any decoding; an empty range, where start equals end,
            // returns an empty string.
            if (startIndex < 0 || endIndex > buffer.size || startIndex > endIndex) {
                throw IndexOutOfBoundsException("size=" + buffer.size + " beginIndex=" + startIndex + " endIndex=" + endIndex)
            }
            // One char per input byte is an upper bound: 1-, 2- and 3-byte sequences each give one
            // char, 4-byte sequences give two, and each replacement consumes at least one byte, so
            // j never passes the array size.
            val chars = CharArray(endIndex - startIndex)
            var i: Int = startIndex
            var j = 0
            while (i < endIndex) {
                val b = buffer[i].toInt()
                // Bytes are signed, so 0x00 to 0x7F are exactly the non-negative values; the inner
                // loop copies following ASCII bytes without going back through the outer branch
                // tests.
                if (b >= 0) {
                    // 1-byte code points, copied as a run.
                    chars[j++] = b.toChar()
                    i++
                    while (i < endIndex) {
                        val next = buffer[i].toInt()
                        if (next < 0) {
                            break
                        }
                        i++
                        chars[j++] = next.toChar()
                    }
                } else if ((b shr 5) == -2) {
                    // 2-byte code points.
                    if (endIndex <= i + 1) {
                        // A lead byte 0xC0 to 0xDF, for which b shr 5 equals -2 on signed values,
                        // with no room for its second byte yields one replacement and consumes
                        // only the lead.
                        chars[j++] = '\ufffd'
                        i += 1
                    } else {
                        val b1 = buffer[i + 1].toInt()
                        // A second byte that is not of the form 10xxxxxx consumes only the lead,
                        // so that byte is examined again as a possible lead on the next pass.
                        if ((b1 and 0xc0) != 0x80) {
                            chars[j++] = '\ufffd'
                            i += 1
                        } else {
                            // The xor with 0xf80 cancels the lead's sign-extended high bits and
                            // the continuation's 10 marker together; for C3 A9, signed -61 and
                            // -87, the result is 0xE9.
                            val codePoint = (b shl 6) xor (b1 xor 0xf80)
                            // Results below 0x80 are overlong forms; C0 80 decodes to 0 and is
                            // replaced.
                            chars[j++] = if (codePoint < 0x80) '\ufffd' else codePoint.toChar()
                            i += 2
                        }
                    }
                } else if ((b shr 4) == -2) {
                    // 3-byte code points.
                    if (endIndex <= i + 2) {
                        chars[j++] = '\ufffd'
                        // Truncated 3-byte sequence: E2 82 at the end of the range gives one
                        // replacement and skips both bytes, whereas E2 followed by an ASCII byte
                        // skips only E2.
                        i += if (endIndex <= i + 1 || (buffer[i + 1].toInt() and 0xc0) != 0x80) 1 else 2
                    } else {
                        val b1 = buffer[i + 1].toInt()
                        if ((b1 and 0xc0) != 0x80) {
                            chars[j++] = '\ufffd'
                            i += 1
                        } else {
                            val b2 = buffer[i + 2].toInt()
                            if ((b2 and 0xc0) == 0x80) {
                                // The constant removes the lead's sign bits and both continuation
                                // markers in one xor; E2 82 AC decodes to 0x20AC.
                                val codePoint = (b shl 12) xor (b2 xor 0xfffe1f80.toInt() xor (b1 shl 6))
                                // Values under 0x800 are overlong and 0xD800 to 0xDFFF are
                                // surrogate halves; both are replaced while all three bytes are
                                // consumed.
                                chars[j++] = if (codePoint < 0x800) {
                                    '\ufffd'
                                } else if (codePoint in 0xd800 until 0xe000) {
                                    '\ufffd'
                                } else {
                                    codePoint.toChar()
                                }
                                i += 3
                            } else {
                                chars[j++] = '\ufffd'
                                // Lead and first continuation are valid but the third byte is not:
                                // one replacement covers two bytes and the third is retried as a
                                // lead.
                                i += 2
                            }
                        }
                    }
                } else if ((b shr 3) == -2) {
                    // 4-byte code points.
                    if (endIndex <= i + 3) {
                        chars[j++] = '\ufffd'
                        // For a 4-byte lead 0xF0 to 0xF7 cut off by the range end, the skip counts
                        // the lead plus the continuation bytes present, from 1 to 3, and all of
                        // them become one replacement.
                        i += if (endIndex <= i + 1 || (buffer[i + 1].toInt() and 0xc0) != 0x80) {
                            1
                        } else if (endIndex <= i + 2 || (buffer[i + 2].toInt() and 0xc0) != 0x80) {
                            2
                        } else {
                            3
                        }
                    } else {
                        val b1 = buffer[i + 1].toInt()
                        if ((b1 and 0xc0) != 0x80) {
                            chars[j++] = '\ufffd'
                            i += 1
                        } else {
                            val b2 = buffer[i + 2].toInt()
                            if ((b2 and 0xc0) != 0x80) {
                                chars[j++] = '\ufffd'
                                i += 2
                            } else {
                                val b3 = buffer[i + 3].toInt()
                                if ((b3 and 0xc0) == 0x80) {
                                    // Same technique as the 3-byte case, with 0x381f80 cancelling
                                    // the sign bits and the three continuation markers.
                                    val codePoint = (b shl 18) xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
                                    // Values above 0x10FFFF, surrogate values and overlong values
                                    // below 0x10000 are each replaced, still consuming four bytes.
                                    if (codePoint > 0x10ffff) {
                                        chars[j++] = '\ufffd'
                                    } else if (codePoint in 0xd800 until 0xe000) {
                                        chars[j++] = '\ufffd'
                                    } else if (codePoint < 0x10000) {
                                        chars[j++] = '\ufffd'
                                    } else if (codePoint != 0xfffd) {
                                        // Convert the code point to surrogates.
                                        chars[j++] = ((codePoint ushr 10) + 0xd7c0).toChar()
                                        // With the high unit from the line above, U+1F600 gives
                                        // (0x1F600 ushr 10) + 0xD7C0 = 0xD83D, and here (0x1F600
                                        // and 0x3FF) + 0xDC00 = 0xDE00.
                                        chars[j++] = ((codePoint and 0x3ff) + 0xdc00).toChar()
                                    } else {
                                        chars[j++] = '\ufffd'
                                    }
                                    i += 4
                                } else {
                                    chars[j++] = '\ufffd'
                                    i += 3
                                }
                            }
                        }
                    }
                } else {
                    // Stray continuation bytes 0x80 to 0xBF and leads 0xF8 to 0xFF each become one
                    // replacement and advance one byte.
                    chars[j++] = '\ufffd'
                    i++
                }
            }
            // Only the first j chars were filled, so the unused tail of the array is dropped.
            return chars.concatToString(0, j)
        }

        @JvmStatic
        fun copyHeaders(headers: R8.H_2): R8.G_2 {
            // The builder is created as R8.H_2 with argument 6 and used through its A9.a_2 type;
            // the result wraps the builder's b map directly.
            val builder: A9.a_2 = R8.H_2(6)
            for (key in (headers.b as Map<String, *>).keys) {
                // A key whose lookup gives null falls back to v_2.a, which is then iterated like
                // any other value list.
                val value = (headers.q(key) ?: v_2.a) as Iterable<String>
                // Each key passes through R8.c_2.d with 15 as the third argument and each value
                // with 11, so keys and values are processed differently.
                builder.d(R8.c_2.d(0, 0, 15, key), value.map { R8.c_2.d(0, 0, 11, it) })
            }
            return R8.I_2(builder.b as Map<String, List<String>>)
        }

        @JvmStatic
        fun getDrawableCompat(resources: Context, id: Int): Drawable? {
            // Delegates to the instance from N0_2.d(); the Context parameter is named resources,
            // but any Context is passed straight through.
            return N0_2.d().f(resources, id)
        }

        @JvmStatic
        fun getTracerMappingUuid(context: Context): String? {
            val appId: String = context.packageName
            z9.a_2.y(appId)
            // Reads the "tracer_mapping_uuid" value for this context through l2.c_2.Y.
            val uuid: String? = l2.c_2.Y(context, "tracer_mapping_uuid")
            // Both a missing value and the one constant compared here map to null; any other
            // string is returned unchanged.
            if (uuid == null || uuid == "00000000-0000-0000-0000-000000000000") {
                return null
            } else {
                return uuid
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfoCompat(destination: PackageManager, packageName: String): PackageInfo {
            // API 33 added the PackageInfoFlags overload; older releases use the int overload,
            // both with no flags, and either throws NameNotFoundException when the package is not
            // found.
            if (Build.VERSION.SDK_INT >= 33) {
                return destination.getPackageInfo(packageName,
                    PackageManager.PackageInfoFlags.of(0L))
            } else {
                return destination.getPackageInfo(packageName, 0)
            }
        }

        @JvmStatic
        fun getParcelableCompat(savedState: Bundle, key: String): Any? {
            // On API 34 and later the lookup goes through H1.a_2.b; earlier releases use the
            // untyped getParcelable and filter by type.
            if (Build.VERSION.SDK_INT >= 34) {
                return H1.a_2.b(savedState, key)
            }
            val parcelable: Parcelable? = savedState.getParcelable(key)
            // isInstance(null) is false, so a missing key and a value of another class both give
            // null.
            return if (f.a_2::class.java.isInstance(parcelable)) parcelable else null
        }

        /** Returns the view's parent, falling back to a parent stored in the view's tag. */
        @JvmStatic
        fun findParent(view: View): ViewParent? {
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            // Only consulted when the view has no parent; no tag, or a tag that is not a
            // ViewParent, gives null.
            val tag = view.getTag(2131231231)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        @JvmStatic
        fun beginTraceSection(section: String) {
            // Trace.beginSection rejects names longer than 127 characters, so only the first 127
            // are kept; a 200-character name is cut to its first 127.
            val last30Chars = if (section.length > 127) {
                section.substring(0, 127)
            } else {
                section
            }
            Trace.beginSection(last30Chars)
        }

        @JvmStatic
        fun wrapSource(source: Y5.c_2): Y5.h_2 {
            // Wraps source in S9.b_2 with argument 12, then in Y5.h_2.
            return Y5.h_2(S9.b_2(12, source))
        }

        @JvmStatic
        fun toExtractedText(value: e1.w_2): ExtractedText {
            val extractedText = ExtractedText()
            val text = value.a.b
            extractedText.text = text
            // The whole text is sent from offset 0; a partialStartOffset of -1 tells the receiver
            // the full text is included rather than a changed span, and partialEndOffset is its
            // length.
            extractedText.startOffset = 0
            extractedText.partialEndOffset = text.length
            extractedText.partialStartOffset = -1
            val selection = value.b
            // Selection bounds come from N_2.f and N_2.e applied to value.b.
            extractedText.selectionStart = N_2.f(selection)
            extractedText.selectionEnd = N_2.e(selection)
            // Single-line text gets the FLAG_SINGLE_LINE flag.
            extractedText.flags = if (!G9.l_2.r0(value.a.b, '\n')) 1 else 0
            return extractedText
        }

        /** Walks the tree under [root] depth-first, calling head and tail on the visitor. */
        @JvmStatic
        fun traverse(visitor: Ma.t_2, root: Ka.r_2) {
            // Ia.b_2.M is applied to root before the walk starts.
            Ia.b_2.M(root)
            var node: Ka.r_2? = root
            var depth = 0
            while (node != null) {
                val parent = node.a
                // The child count and next sibling are taken before the head callback, so the walk
                // can recover if the callback detaches or swaps the node.
                val childCount = if (parent != null) parent.e.size else 0
                val next = node.u()
                visitor.r(node, depth)
                // node.a turning null means the callback detached the node. If the parent's child
                // count changed, the node was removed: the walk jumps to the saved next sibling
                // or, with none, steps up to the parent at one level less. If the count is
                // unchanged, a replacement sits at the same index b, and the walk continues from
                // that child.
                if (parent != null && node.a == null) {
                    // The visitor removed or replaced the node.
                    if (childCount != parent.e.size) {
                        if (next == null) {
                            depth--
                            node = parent
                            continue
                        }
                        node = next
                        continue
                    }
                    val index = node.b
                    node = parent.o()[index] as Ka.r_2
                }
                // Descends into the first child before any tail callback, so a node's tail always
                // comes after all of its descendants.
                if (node.l() > 0) {
                    node = node.o()[0] as Ka.r_2
                    depth++
                    continue
                }
                // Climbs while the current node is the last child, calling tail for each finished
                // node; the depth test stops the climb at the starting level.
                while (node!!.u() == null && depth > 0) {
                    visitor.c(node, depth)
                    node = node.a
                    depth--
                }
                visitor.c(node!!, depth)
                // Stopping at root keeps the walk inside root's subtree even when root has later
                // siblings.
                if (node === root) {
                    break
                }
                node = node.u()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        suspend fun writeTo(content: U8.g_2, output: OutputStream, context: n9.h_2) {
            // use closes output once the branch finishes, also when a branch throws.
            output.use {
                // Byte content is written in one call from content.e(); the next two kinds instead
                // copy up to Long.MAX_VALUE bytes from a channel with a.a_2.t.
                if (content is U8.e_2) {
                    output.write(content.e())
                } else if (content is U8.f_2) {
                    a.a_2.t(content.e(), output, Long.MAX_VALUE)
                } else if (content is U8.c_2) {
                    // For U8.c_2 the content is run through S_2.B with the given context to
                    // produce a channel, which is then copied.
                    val channel = S_2.B(b0_2.a, context, E8.f_2(content, null), 2).b as io.ktor.utils.io.m_2
                    a.a_2.t(channel, output, Long.MAX_VALUE)
                } else if (content !is P8.b_2) {
                    throw C3.c_2()
                }
            }
        }

        /** Asks the nearest ancestor bring-into-view parent to show the given bounds. */
        @JvmStatic
        suspend fun bringIntoView(node: O0.i_2, boundsProvider: x9.a_2) {
            // The whole search runs only when modifierNode.a.n is true; otherwise the call returns
            // without doing anything.
            val modifierNode = node as o_2
            val attached = modifierNode.a.n
            if (attached) {
                if (!attached) {
                    L0.a_2.b("visitAncestors called on an unattached node")
                }
                var current: o_2? = modifierNode.a.e
                // Starts from the node above this one in its own chain and from its layout node,
                // then moves outward one layout node at a time.
                var layoutNode: G_2? = O0.k_2.v(node)
                var found: T0.a_2? = null
                search@ while (layoutNode != null) {
                    // 0x80000 is a node-kind bit; a layout node whose aggregate mask lacks it is
                    // skipped without scanning its nodes.
                    if (((layoutNode.F.g as o_2).d and 0x80000) != 0) {
                        while (current != null) {
                            if ((current.c and 0x80000) != 0) {
                                var candidate: o_2? = current
                                var stack: c0.e_2<o_2>? = null
                                while (candidate != null) {
                                    // The first T0.a_2 found ends the whole search through the
                                    // labeled break, so the nearest one wins.
                                    if (candidate is T0.a_2) {
                                        found = candidate
                                        break@search
                                    }
                                    // A delegating node is opened up: a single matching child
                                    // replaces the candidate directly, while two or more are
                                    // pushed, together with the first, onto a stack created with
                                    // room for 16.
                                    if ((candidate.c and 0x80000) != 0 && candidate is O0.j) {
                                        var child = candidate.p
                                        var count = 0
                                        while (child != null) {
                                            if ((child.c and 0x80000) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = c0.e_2(arrayOfNulls<o_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.b(candidate)
                                                        candidate = null
                                                    }
                                                    stack.b(child)
                                                }
                                            }
                                            child = child.f_3
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // After a node with no matching child, or after pushing
                                    // several, the next candidate comes from O0.k_2.e(stack); the
                                    // inner loop ends when that gives null.
                                    candidate = O0.k_2.e(stack)
                                }
                            }
                            current = current.e
                        }
                    }
                    // Moves to the next layout node through v() and restarts from the f node of
                    // its chain; a null layout node ends the search.
                    layoutNode = layoutNode.v()
                    val chain = layoutNode?.F
                    current = if (chain != null) chain.f as O0.B0_2 else null
                }
                val parent = found
                if (parent != null) {
                    val coordinates = O0.k_2.u(node)
                    // The found ancestor receives this node's coordinates and an I0.d_2 built from
                    // boundsProvider and those coordinates; with no ancestor found nothing is
                    // called.
                    parent.k(coordinates, I0.d_2(6, boundsProvider, coordinates))
                }
            }
        }

        @JvmStatic
        fun childStack(
            context: T5.d_2,
            source: c6.c_2,
            serializer: da.b_2?,
            initialConfiguration: Any,
            key: String,
            childFactory: x9.e_2
        ): C2.o_2 {
            // Two savers are chained: the first is built on serializer, the second on the first.
            val configurationSaver = b4.w_2(12, serializer)
            val stateSaver = b4.w_2(13, configurationSaver)
            val navTransformer = A_2(23)
            val stateMapper = A_2(24)
            val onStateChanged = K.d_2(8)
            val onEventHandler = b4.s_2(22)
            val backTransformer = A_2(22)
            val backHandler = l2.c_2.R(context.e(), 3)
            // relay is created before the observer, back callback handler and controller so each
            // can capture it.
            val relay = C2.o_2(3)
            val observer = b4.w_2(10, relay)
            // Subscribing the observer to the source returns a subscription that is disposed right
            // away or handed to the lifecycle at the end.
            val subscription = (source.b as C2.o_2).g(observer)
            val backCallbackHandler = Z5.i_2(4, relay)
            val backCallback = h6.b_2(true, 0, null, null, null, backCallbackHandler)
            val eventProcessor = e6.f_2()
            // relay.g receives the processor's process reference here, and relay.a receives the
            // controller later, once it exists.
            relay.g(eventProcessor::process)
            val stateKeeper = context.d()
            val companion = e6.n_2.Companion
            // Looks up state saved earlier under key with the companion serializer; null when
            // nothing was saved.
            val savedState = stateKeeper.a(companion.serializer() as da.b_2, key) as e6.n_2?
            val savedNavState = savedState?.a
            val restoredNavState: f6.b_2?
            if (savedNavState != null) {
                val restored: List<*>?
                if (serializer != null) {
                    // With a serializer, the saved navigation state must decode to a list, and a
                    // null result throws IllegalStateException. Without a serializer the saved
                    // configurations are dropped and the stack restarts from initialConfiguration.
                    val value = savedNavState.a(V5.c_2.k(serializer))
                        ?: throw IllegalStateException("Required value was null.")
                    restored = value as List<*>
                } else {
                    restored = null
                }
                val configurations = restored ?: k9.o_2.A(initialConfiguration)
                restoredNavState = f6.b_2(configurations)
            } else {
                restoredNavState = null
            }
            val lifecycle = context.lifecycle
            val saveCallback = b5.d_2(3, context, key)
            val instanceKeeper = context.f()
            val childLifecycle = context.lifecycle
            val childBackHandler = l2.c_2.R(context.e(), 1)
            val childFactoryHolder = X(instanceKeeper, childLifecycle, childBackHandler, childFactory)
            // When nothing was restored, the stack starts as a one-element list of
            // initialConfiguration built by k9.o_2.A.
            val navState = restoredNavState ?: f6.b_2(k9.o_2.A(initialConfiguration))
            // Saved child state is reused only together with restored navigation state, so it
            // never pairs with a fresh initial stack.
            val savedChildren = if (restoredNavState != null) savedState?.b else null
            val children = X(lifecycle, saveCallback, childFactoryHolder, navState, savedChildren)
            // Registers the state supplier under the same key and serializer, so a later call with
            // this key finds what the lookup above reads.
            context.d().c(key, companion.serializer() as da.b_2, n2_2(10, stateSaver, children))
            val navigator = K.z0_2(2, backCallback, backTransformer)
            val controller = e6.g_2(children, stateMapper, navTransformer, navigator, onStateChanged, onEventHandler)
            relay.a(e6.j(controller))
            backHandler.c(backCallback)
            val ownerLifecycle = context.lifecycle
            // If the owner lifecycle is already DESTROYED the subscription is disposed at once;
            // otherwise a b6.a_2 wrapping it is passed to the lifecycle's e.
            if (ownerLifecycle.state == j6.c_2.DESTROYED) {
                subscription.c()
            } else {
                ownerLifecycle.e(b6.a_2(2, subscription))
            }
            // Returns the controller's g field cast to C2.o_2.
            return controller.g as C2.o_2
        }

        @JvmStatic
        fun measuredLayout(modifier: p_2, content: i0.e_2, composer: r_2, changed: Int) {
            // Opens a group with a fixed key; both the running and the skipping path reach
            // composer.s() afterwards.
            composer.b0(-1854833411)
            // dirty packs change state per parameter: modifier contributes 4 when composer.f
            // reports a difference and 2 otherwise, ORed with the caller's changed bits.
            val dirty = (if (composer.f(modifier)) 4 else 2) or changed
            // Masking with 0x13 keeps the low bit and the 2 and 16 bits; only the value 18, with
            // the low bit clear, passes false to composer.R. When R returns false the body is
            // skipped through composer.U().
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                // composer.M() returns the a0.m_2.a marker for an empty slot, in which case T_2.a
                // is stored with k0 and read back on later passes.
                var policy = composer.M()
                if (policy === a0.m_2.a) {
                    policy = T_2.a
                    composer.k0(policy)
                }
                val measurePolicy = policy as Q_2
                val key = composer.T
                // Folds the 64-bit key into an Int by xoring its halves; key 0x0000000100000002
                // gives 3.
                val compositeKeyHash = (key xor (key ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, modifier)
                val constructor = O0.f_2.b
                composer.d0()
                // composer.S chooses between passing the node constructor to k and calling n0.
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.n0()
                }
                // The five setters run in a fixed order: measure policy, local map, key hash,
                // O0.f_2.h, then the materialized modifier.
                a0.h_2.C(composer, measurePolicy, O0.f_2.f)
                a0.h_2.C(composer, localMap, O0.f_2.e)
                a0.h_2.u(composer, compositeKeyHash, O0.f_2.g)
                a0.h_2.y(composer, O0.f_2.h)
                a0.h_2.C(composer, materialized, O0.f_2.d)
                // content runs inside the node with changed value 6, and q(true) then closes the
                // node.
                content.invoke(composer, 6)
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // The restart object captures the original changed, not dirty, along with both
                // arguments.
                scope.d = R0_2(changed, 20, modifier, content)
            }
        }

        @JvmStatic
        fun itemList(viewModel: a5.b_2, modifier: p_2, composer: r_2, changed: Int) {
            composer.b0(1530937703)
            // viewModel occupies the 4 and 2 bits, and modifier the 32 and 16 bits.
            val dirty = (if (composer.h(viewModel)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                // items is derived from viewModel.t by a0.h_2.m on each pass.
                val items = a0.h_2.m(viewModel.t, composer)
                // The box modifier combines modifier with F0_2.c, then passes it to y_2.d with a
                // value read from the e0_2.a local and v0.y_2.b.
                val boxModifier = y_2.d(modifier.b(F0_2.c), (composer.j(e0_2.a) as d0_2).a(), v0.y_2.b)
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val boxKey = composer.T
                val boxHash = (boxKey xor (boxKey ushr 32)).toInt()
                val boxLocals = composer.l()
                val boxMaterialized = o0.a_2.c(composer, boxModifier)
                val constructor = O0.f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = O0.f_2.f
                a0.h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocals = O0.f_2.e
                a0.h_2.C(composer, boxLocals, setLocals)
                val setHash = O0.f_2.g
                a0.h_2.u(composer, boxHash, setHash)
                val applyHash = O0.f_2.h
                a0.h_2.y(composer, applyHash)
                val setModifier = O0.f_2.d
                a0.h_2.C(composer, boxMaterialized, setModifier)
                // A column is nested inside the box; it reuses the box's constructor and setters,
                // with E_2.z taking the place of the separate hash and O0.f_2.h calls.
                val columnPolicy = D.u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
                val columnKey = composer.T
                val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                val columnLocals = composer.l()
                val columnMaterialized = o0.a_2.c(composer, o0.m_2.a)
                composer.d0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.n0()
                }
                a0.h_2.C(composer, columnPolicy, setMeasurePolicy)
                a0.h_2.C(composer, columnLocals, setLocals)
                E_2.z(columnHash, composer, setHash, composer, applyHash)
                a0.h_2.C(composer, columnMaterialized, setModifier)
                W.C_2.c(b5.c_2.a, null, null, null, 0L, 0L, 0.0f, composer, 6, 126)
                val listModifier = H6.g_2.E(composer, F0_2.a)
                // Only the fourth padding value is non-zero, 100f.
                val contentPadding = D.d_2.e(0.0f, 0.0f, 0.0f, 100f, 7)
                // The list content is rebuilt when items changed or when viewModel changed, either
                // as flagged by the caller, (dirty and 0xe) == 4, or as reported by composer.h.
                val listChanged = composer.f(items) or ((dirty and 0xe) == 4 || composer.h(viewModel))
                var listContent = composer.M()
                if (listChanged || listContent === a0.m_2.a) {
                    listContent = b5.d_2(0, items, viewModel)
                    composer.k0(listContent)
                }
                a.a_2.f(384, 506, null, null, contentPadding, null, composer, null, listModifier, listContent as x9.d_2, null, false)
                // Closes the column, then the box, in reverse order of opening.
                composer.q(true)
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // The restart object gets changed along with viewModel and modifier.
                scope.d = X3.b_2(changed, 5, viewModel, modifier)
            }
        }

        @JvmStatic
        fun itemContent(modifier: p_2, item: k5.a_2, viewModel: a5.b_2, composer: r_2, changed: Int) {
            composer.b0(1022278078)
            // Three parameter slots: modifier uses 4 and 2, item 32 and 16, viewModel 256 and 128.
            val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.f(item)) 32 else 16) or
                    (if (composer.f(viewModel)) 256 else 128)
            // 0x93 keeps the low bit and the 2, 16 and 128 bits; only 146, with the low bit clear,
            // passes false to composer.R.
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                // Each item type opens its own group with a distinct key and closes it with
                // q(false), so each type keeps its own slots.
                if (item is s_2) {
                    composer.a0(-926669388)
                    f0_2.e(null, null, false, null, i0.j.d(1297095394, L4.j(item, 10), composer), composer, 1572864, 63)
                    composer.q(false)
                } else if (item is c5.r_2) {
                    composer.a0(-926483574)
                    val dimens = q_2.a
                    val start = (composer.j(dimens) as e5.p_2).a
                    val end = (composer.j(dimens) as e5.p_2).a
                    val bottom: Float
                    // Both branches open and close a group of their own; bottom is the dimension
                    // when item.d is true and 0 otherwise.
                    if (item.d) {
                        composer.a0(-926257894)
                        bottom = (composer.j(dimens) as e5.p_2).a
                        composer.q(false)
                    } else {
                        composer.a0(-926179464)
                        composer.q(false)
                        bottom = 0f
                    }
                    k9.m_2.b(null, null, null, D.d_2.e(start, 0.0f, end, bottom, 2), i0.j.d(751106410, L4.j(item, 11), composer),
                        composer, 24576, 7)
                    composer.q(false)
                } else if (item is c5.q_2) {
                    composer.a0(-925965471)
                    k9.b_2.g(0, composer)
                    composer.q(false)
                } else {
                    val isIconGroup = item is c5.g_2
                    val empty = a0.m_2.a
                    val base = o0.m_2.a
                    if (isIconGroup) {
                        composer.a0(-925868658)
                        val padding = (composer.j(q_2.a) as e5.p_2).a
                        // The row is offset by the dimension minus 8f, and each icon adds its own
                        // 8f padding, so for a dimension of 16 the row starts at 8 and the first
                        // icon's content at 16.
                        val iconPadding = 8f
                        val rowModifier = D.d_2.y(base, padding - iconPadding, 0.0f, 0.0f, 0.0f, 14)
                        val rowPolicy = z0_2.a(D.i_2.a, o0.c_2.j, composer, 0)
                        val rowKey = composer.T
                        val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                        val rowLocals = composer.l()
                        val rowMaterialized = o0.a_2.c(composer, rowModifier)
                        val constructor = O0.f_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.n0()
                        }
                        a0.h_2.C(composer, rowPolicy, O0.f_2.f)
                        a0.h_2.C(composer, rowLocals, O0.f_2.e)
                        a0.h_2.u(composer, rowHash, O0.f_2.g)
                        a0.h_2.y(composer, O0.f_2.h)
                        a0.h_2.C(composer, rowMaterialized, O0.f_2.d)
                        composer.a0(1348272591)
                        for (provider in (item as c5.g_2).d as List<D_2>) {
                            // Maps provider ordinals 0 to 3 to four icons; any other ordinal
                            // throws C3.c_2.
                            val icon: t8.b_2 = when (provider.ordinal) {
                                0 -> M5.a_2.s
                                1 -> M5.a_2.d
                                2 -> M5.a_2.r
                                3 -> M5.a_2.k
                                else -> throw C3.c_2()
                            }
                            val painter = H_2.n(icon, composer)
                            val iconModifier = s0.f_2.b(D.d_2.u(F0_2.h(base, 90f), iconPadding), J.g_2.a)
                            // (dirty and 0x380) == 256 holds when viewModel's slot carries exactly
                            // the changed bit.
                            val viewModelChanged = (dirty and 0x380) == 256
                            val providerChanged = composer.d(provider.ordinal) or viewModelChanged
                            var onClick = composer.M()
                            // Each icon's click handler sits in its own slot and is rebuilt when
                            // the provider ordinal or viewModel changes.
                            if (providerChanged || onClick === empty) {
                                onClick = n2_2(7, viewModel, provider)
                                composer.k0(onClick)
                            }
                            y_2.b(painter, y_2.g(iconModifier, false, null, onClick as x9.a_2, 15), null, null, 0.0f,
                                composer, 56, 120)
                        }
                        composer.q(false)
                        composer.q(true)
                        composer.q(false)
                    } else if (item is c5.h_2) {
                        composer.a0(-924794756)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        // Same remembered-handler pattern: a5.a_2 is built with a per-type code, 4
                        // here, and rebuilt only when viewModel changed or the slot is empty.
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 4)
                            composer.k0(onClick)
                        }
                        f0_2.b(onClick as x9.a_2, D.d_2.y(base, (composer.j(q_2.a) as e5.p_2).a, 0.0f, 0.0f, 0.0f, 14),
                            false, null, null, null, null, i0.j.d(-422682096, L4.i_2(item, 9), composer), composer,
                            805306368, 508)
                        composer.q(false)
                    } else if (item is c5.p_2) {
                        composer.a0(-924518453)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 5)
                            composer.k0(onClick)
                        }
                        val action = onClick as x9.a_2
                        val dimens = q_2.a
                        f0_2.b(action, D.d_2.y(base, (composer.j(dimens) as e5.p_2).a, 0.0f, 0.0f,
                            (composer.j(dimens) as e5.p_2).a, 6), false, null, null, null, null,
                            i0.j.d(525807633, L4.i_2(item, 10), composer), composer, 805306368, 508)
                        composer.q(false)
                    } else if (item is c5.d_2) {
                        composer.a0(-924191248)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 6)
                            composer.k0(onClick)
                        }
                        k9.m_2.b(y_2.g(base, false, null, onClick as x9.a_2, 15), b5.c_2.b, null, null, b5.c_2.c,
                            composer, 24624, 12)
                        composer.q(false)
                    } else if (item is t_2) {
                        composer.a0(-923564180)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 7)
                            composer.k0(onClick)
                        }
                        f0_2.b(onClick as x9.a_2, D.d_2.y(base, (composer.j(q_2.a) as e5.p_2).a, 0.0f, 0.0f, 0.0f, 14),
                            false, null, null, null, null, i0.j.d(-1872180205, L4.i_2(item, 6), composer), composer,
                            805306368, 508)
                        composer.q(false)
                    } else if (item is c5.f_2) {
                        composer.a0(-923284839)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 8)
                            composer.k0(onClick)
                        }
                        f0_2.b(onClick as x9.a_2, D.d_2.y(base, (composer.j(q_2.a) as e5.p_2).a, 0.0f, 0.0f, 0.0f, 14),
                            false, null, null, null, null, i0.j.d(-923690476, L4.i_2(item, 7), composer), composer,
                            805306368, 508)
                        composer.q(false)
                    } else if (item is c5.c_2) {
                        composer.a0(-922968391)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 1)
                            composer.k0(onClick)
                        }
                        val clickModifier = y_2.g(base, false, null, onClick as x9.a_2, 15)
                        val dimens = q_2.a
                        val padding = D.d_2.e((composer.j(dimens) as e5.p_2).a, 0.0f, (composer.j(dimens) as e5.p_2).a,
                            (composer.j(dimens) as e5.p_2).a, 2)
                        k9.m_2.b(clickModifier, i0.j.d(-1975199586, L4.i_2(item, 8), composer), null, padding, b5.c_2.d,
                            composer, 24624, 4)
                        // The expandable box is emitted only when item.b() is non-empty; otherwise
                        // a group with its own key is opened and closed with nothing in it.
                        if (!item.b().isEmpty()) {
                            composer.a0(-922296931)
                            val fillModifier = F0_2.a
                            val boxPolicy = D.n_2.d(o0.c_2.a, false)
                            val boxKey = composer.T
                            val boxHash = (boxKey xor (boxKey ushr 32)).toInt()
                            val boxLocals = composer.l()
                            val boxMaterialized = o0.a_2.c(composer, fillModifier)
                            val constructor = O0.f_2.b
                            composer.d0()
                            if (composer.S) {
                                composer.k(constructor)
                            } else {
                                composer.n0()
                            }
                            a0.h_2.C(composer, boxPolicy, O0.f_2.f)
                            a0.h_2.C(composer, boxLocals, O0.f_2.e)
                            a0.h_2.u(composer, boxHash, O0.f_2.g)
                            a0.h_2.y(composer, O0.f_2.h)
                            a0.h_2.C(composer, boxMaterialized, O0.f_2.d)
                            // The expanded flag starts false through a0.h_2.w and is stored once;
                            // onDismiss and onOpen are also stored once and both capture that same
                            // state object.
                            var expandedState = composer.M()
                            if (expandedState === empty) {
                                expandedState = a0.h_2.w(false)
                                composer.k0(expandedState)
                            }
                            val expanded = expandedState as Z_2
                            val isExpanded = expanded.value as Boolean
                            var onDismiss = composer.M()
                            if (onDismiss === empty) {
                                onDismiss = F.k_2(expanded, 12)
                                composer.k0(onDismiss)
                            }
                            u_2.a(isExpanded, onDismiss as x9.a_2, null, 0L, null, null,
                                i0.j.d(2106647857, J4.m_2(item, viewModel, expanded, 8), composer), composer, 1572912, 60)
                            var onOpen = composer.M()
                            if (onOpen === empty) {
                                onOpen = F.k_2(expanded, 11)
                                composer.k0(onOpen)
                            }
                            f0_2.b(onOpen as x9.a_2, D.d_2.y(base, (composer.j(dimens) as e5.p_2).a, 0.0f, 0.0f, 0.0f, 14),
                                false, null, null, null, null, b5.c_2.e, composer, 805306374, 508)
                            composer.q(true)
                            composer.q(false)
                        } else {
                            composer.a0(-921268568)
                            composer.q(false)
                        }
                        composer.q(false)
                    } else if (item is c5.e_2) {
                        composer.a0(-921187658)
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 2)
                            composer.k0(onClick)
                        }
                        val clickModifier = y_2.g(base, false, null, onClick as x9.a_2, 15)
                        val padding = (composer.j(q_2.a) as e5.p_2).a
                        k9.m_2.b(clickModifier, null, null, v0_2(padding, padding, padding, padding), b5.c_2.f, composer,
                            24576, 6)
                        composer.q(false)
                    } else if (item is c5.a_2) {
                        composer.a0(-920802917)
                        val fillModifier = F0_2.a
                        val viewModelChanged = (dirty and 0x380) == 256
                        var onClick = composer.M()
                        if (viewModelChanged || onClick === empty) {
                            onClick = a5.a_2(viewModel, 3)
                            composer.k0(onClick)
                        }
                        val columnModifier = D.d_2.u(y_2.g(fillModifier, false, null, onClick as x9.a_2, 15),
                            (composer.j(q_2.a) as e5.p_2).a)
                        val columnPolicy = D.u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
                        val columnKey = composer.T
                        val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                        val columnLocals = composer.l()
                        val columnMaterialized = o0.a_2.c(composer, columnModifier)
                        val constructor = O0.f_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.n0()
                        }
                        a0.h_2.C(composer, columnPolicy, O0.f_2.f)
                        a0.h_2.C(composer, columnLocals, O0.f_2.e)
                        a0.h_2.u(composer, columnHash, O0.f_2.g)
                        a0.h_2.y(composer, O0.f_2.h)
                        a0.h_2.C(composer, columnMaterialized, O0.f_2.d)
                        v3_2.b(item.d, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                        v3_2.b(item.e, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                        composer.q(true)
                        composer.q(false)
                    } else {
                        composer.a0(-920532132)
                        // (dirty shl 3) and 0x70 moves modifier's bits from the first slot into
                        // the second slot of v3_2.b, where modifier is passed; 4 becomes 32.
                        v3_2.b("unknown item $item", modifier, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, (dirty shl 3) and 0x70, 0, 131068)
                        composer.q(false)
                    }
                }
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // The restart object is an a1_2 built from the three arguments and changed.
                scope.d = a1_2(modifier, item, viewModel, changed, 17)
            }
        }

        @JvmStatic
        fun handleBackPress(
            enabled: Boolean,
            onBack: x9.e_2,
            context: r_2,
            dimension: Int
        ) {
            var isEnabled = enabled
            context.b0(-642000585)
            // 6 is always ORed in and onBack contributes 32 or 16; when the 0x13 mask gives 18 and
            // context.B() is true, the body is skipped.
            if (((dimension or 6 or (if (context.h(onBack)) 32 else 16)) and 0x13) == 18 && context.B()) {
                context.U()
            } else {
                // currentOnBack holds the latest onBack, so the callback can read it without being
                // recreated.
                val currentOnBack = a0.h_2.A(onBack, context)
                var scopeHolder = context.M()
                val empty = a0.m_2.a
                // A holder for the scope from a0.h_2.o is created once, when the slot is empty,
                // and reused afterwards.
                if (scopeHolder === empty) {
                    val scope = a0.h_2.o(context)
                    val holder = B_2(scope)
                    context.k0(holder)
                    scopeHolder = holder
                }
                val coroutineScope: C_2 = (scopeHolder as B_2).a
                var callbackHolder = context.M()
                // The callback d.h_2 is created once with true, the scope and the first handler;
                // later passes only update its d and e fields.
                if (callbackHolder === empty) {
                    val handler = currentOnBack.value as x9.e_2
                    val created = d.h_2(true)
                    callbackHolder = created
                    created.d = coroutineScope
                    created.e = handler
                    context.k0(callbackHolder)
                }
                val onBackCallback = callbackHolder as d.h_2
                // When the handler or the scope differs, both fields are rewritten and Unit is
                // stored in the slot.
                val callbackChanged = context.f(currentOnBack.value as x9.e_2) or context.f(coroutineScope)
                val updated = context.M()
                if (callbackChanged || updated === empty) {
                    onBackCallback.e = currentOnBack.value as x9.e_2
                    onBackCallback.d = coroutineScope
                    context.k0(Unit)
                }
                // The effect d.i_2 is rebuilt only when the callback object itself changes, then
                // passed to a0.h_2.f with key true.
                val effectChanged = context.h(onBackCallback)
                var effect = context.M()
                if (effectChanged || effect === empty) {
                    effect = d.i_2(onBackCallback, null)
                    context.k0(effect)
                }
                a0.h_2.f(context, true, effect as x9.e_2)
                // Without a dispatcher owner from d.f_2.a the call throws IllegalStateException.
                val dispatcherOwner: I_2 = d.f_2.a(context)
                    ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                val onBackPressedDispatcher = dispatcherOwner.onBackPressedDispatcher
                val lifecycleOwner = context.j(LocalLifecycleOwner) as androidx.lifecycle.w_2
                // The registration is rebuilt when the dispatcher, lifecycle owner or callback
                // changes, and a0.h_2.c receives it with the owner and dispatcher.
                val registrationChanged = context.h(onBackPressedDispatcher) or context.h(lifecycleOwner) or
                        context.h(onBackCallback)
                var registration = context.M()
                if (registrationChanged || registration === empty) {
                    registration = Da.k_2(onBackPressedDispatcher, lifecycleOwner, onBackCallback, 2)
                    context.k0(registration)
                }
                a0.h_2.c(lifecycleOwner, onBackPressedDispatcher, registration as x9.d_2, context)
                // After the body runs isEnabled becomes true, so the restart object receives true;
                // on a skipped pass it keeps the enabled argument.
                isEnabled = true
            }
            val scope = context.s()
            if (scope != null) {
                scope.d = d.j(isEnabled, onBack, dimension)
            }
        }
    }
}
