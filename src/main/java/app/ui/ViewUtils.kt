package app.ui

import A.J_2
import A.R0_2
import A.a1_2
import A.k_2

import A2.X

import D.F0_2
import D.M_2
import D.u_2

import Ea.g_2

import I0.w_2

import J9.C_2

import K4.i_2
import K4.q_2

import L1.U_2

import N5.q0_2

import P0.n0_2

import R8.H_2
import R8.K_2
import R8.L_2

import W.U0_2
import W.d0_2
import W.e0_2
import W.v3_2

import a0.Z_2
import a0.e_2
import a0.f0_2
import a0.h_2
import a0.i0_2
import a0.m_2
import a0.r_2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.Window

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.B_2

import app.html2.T_2

import ha.a0_2
import ha.r0_2

import i0.j

import java.io.EOFException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale

import app.compose.helpers.n_2
import app.compose.helpers.t_2
import app.compose.helpers.v_2

import kotlin.jvm.internal.x_2

import ui.unit.f_2
import ui.unit.o_2
import ui.unit.p_2

import app.ui.notes.P_2
import app.ui.notes.S_2
import app.ui.notes.s_2

import t.E_2

import v0.y_2

/**
 * kind selects behaviour at run time: 26 switches hashCode and toString to the forms below, and
 * every other value keeps the versions inherited from Any.
 */
abstract class ViewUtils(@JvmField val kind: Int) {

    open fun finish() {}

    /**
     * For kind 26 the hash is that of toString(), so any two kind-26 instances whose toString()
     * text matches share a hash; other kinds use Any's hash.
     */
    override fun hashCode(): Int {
        return when (kind) {
            26 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    open fun isEnabled(): Boolean = false

    /**
     * For kind 26 the text is x_2.a(javaClass).e(), and the !! turns a null result into a
     * NullPointerException, which hashCode also hits because it calls toString().
     */
    override fun toString(): String {
        return when (kind) {
            26 -> x_2.a(javaClass).e()!!
            else -> super.toString()
        }
    }

    /**
     * reset, flush and update have no body here, so every concrete subclass must supply all three.
     */
    abstract fun reset()

    abstract fun flush()

    abstract fun update(bytes: ByteArray, offset: Int, length: Int)

    companion object {
        @JvmField
        var defaultEnabled: Boolean = true

        // Set to true after the first attempt to look up onMenuKeyEvent, whether or not it
        // succeeded, so dispatchKeyEvent doesn't repeat the reflection on later menu keys.
        @JvmField
        var menuKeyMethodResolved: Boolean = false

        // Holds the looked-up method, or stays null when the action bar class has no such method;
        // dispatchKeyEvent reads it only after menuKeyMethodResolved is true.
        @JvmField
        var onMenuKeyEventMethod: Method? = null

        // Same one-shot flag, for the Dialog mOnKeyListener field lookup in dispatchKeyEvent.
        @JvmField
        var keyListenerFieldResolved: Boolean = false

        // The mOnKeyListener field after it was made accessible, or null when the lookup threw
        // NoSuchFieldException.
        @JvmField
        var keyListenerField: Field? = null

        // Compares exactly first; with ignoreCase it compares the upper-case forms, then the
        // lower-case forms of those, which also matches letters whose upper-case mappings differ
        // but whose lower-case forms agree. Example: 'a' and 'A' both become 'A' and match, while
        // without ignoreCase they return false.
        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun buildAuthority(builder: K_2): String {
            // The password is written only after a username, as "user:pass@", and a password
            // without a username is dropped. The port is written only when it is non-zero and
            // differs from builder.d().b. Example: username "u", no password, host "h", port 8080
            // against 80 there gives "u@h:8080", while port 0 or 80 gives "u@h".
            val result = StringBuilder()
            val userInfo = StringBuilder()
            val username = builder.e
            val password = builder.f_3
            if (username != null) {
                userInfo.append(username)
                if (password != null) {
                    userInfo.append(':')
                    userInfo.append(password)
                }
                userInfo.append("@")
            }
            result.append(userInfo.toString())
            result.append(builder.a)
            val port = builder.c
            if (port != 0 && port != builder.d().b) {
                result.append(":")
                result.append(builder.c.toString())
            }
            return result.toString()
        }

        // Horizontal shift needed when an LTR line is ellipsized and starts left of zero.
        @JvmStatic
        fun getEllipsizedLeftPadding(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            val sharedState = a1.l_2.a
            // Only lines that are ellipsized, laid out left to right (direction 1) and pushed past
            // the left edge get a shift; every other line returns 0.
            if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
                val lineStart = layout.getLineStart(line)
                // Distance from the line's left edge to the start of the ellipsis; adding the
                // width of the ellipsis character gives the width of the visible text.
                val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                val textWidth = paint.measureText("\u2026") + ellipsisOffset
                val alignment = layout.getParagraphAlignment(line)
                val shift: Float
                val offset: Float
                // Centered lines split the leftover width in half. Example: width 100, lineLeft
                // -20, ellipsis start at x 60, ellipsis 10 wide gives textWidth = 80 + 10 = 90;
                // other alignments return (100 - 90) + 20 = 30, and center returns 5 + 20 = 25.
                if (alignment == Layout.Alignment.ALIGN_CENTER) {
                    shift = Math.abs(lineLeft)
                    offset = (layout.width - textWidth) / 2.0f
                } else {
                    shift = Math.abs(lineLeft)
                    offset = layout.width - textWidth
                }
                return offset + shift
            }
            return 0.0f
        }

        // Horizontal shift needed when an RTL line is ellipsized and extends past the layout width.
        @JvmStatic
        fun getEllipsizedRightPadding(layout: Layout, line: Int, paint: Paint): Float {
            val sharedState = a1.l_2.a
            // Applies only to ellipsized right-to-left lines (direction -1) whose right edge runs
            // past the layout width; all other lines return 0.
            if (layout.getEllipsisCount(line) > 0) {
                val paragraphDirection = layout.getParagraphDirection(line)
                if (paragraphDirection == -1 && layout.width < layout.getLineRight(line)) {
                    val lineStart = layout.getLineStart(line)
                    val ellipsisStartX = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    // Width from the start of the ellipsis to the line's right edge, mirroring the
                    // left-padding case.
                    val ellipsisOffset = layout.getLineRight(line) - ellipsisStartX
                    val textWidth = paint.measureText("\u2026") + ellipsisOffset
                    val alignment = layout.getParagraphAlignment(line)
                    val overflow: Float
                    val offset: Float
                    // Example: width 100, lineRight 120, ellipsis start at x 40, ellipsis 10 wide
                    // gives textWidth = 80 + 10 = 90 and overflow = -20; other alignments return
                    // -20 - 10 = -30, and center returns -20 - 5 = -25.
                    if (alignment == Layout.Alignment.ALIGN_CENTER) {
                        overflow = layout.width - layout.getLineRight(line)
                        offset = (layout.width - textWidth) / 2.0f
                    } else {
                        overflow = layout.width - layout.getLineRight(line)
                        offset = layout.width - textWidth
                    }
                    return overflow - offset
                }
            }
            return 0.0f
        }

        @JvmStatic
        fun buildEncodedPath(uri: K_2): String {
            // Turns the segment list uri.h into path text. No segments gives "", a single empty
            // segment gives "/", a single non-empty segment is returned as is, and two or more are
            // handed to n_2.e0 with "/" as the separator.
            val segments = uri.h
            if (segments.isEmpty()) {
                return ""
            }
            if (segments.size == 1) {
                if ((n_2.X(segments) as CharSequence).length == 0) {
                    return "/"
                }
                return n_2.X(segments) as String
            }
            return n_2.e0(segments, "/", null, null, null, 62)
        }

        @JvmStatic
        fun fromDimension(dimension: f_2?, enabled: Boolean): Z5.b_2 {
            // A null dimension yields Z5.b_2() with no arguments and ignores enabled; otherwise
            // dimension.a and enabled are passed on.
            if (dimension == null) {
                return Z5.b_2()
            }
            return Z5.b_2(dimension.a, enabled)
        }

        @JvmStatic
        fun nullable(serializer: da.b_2): da.b_2 {
            // Returns the same serializer instance when serializer.e().c() is true; only otherwise
            // does it wrap the serializer in a0_2.
            if (serializer.e().c()) {
                return serializer
            }
            return a0_2(serializer)
        }

        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // Takes the 5-bit group of index that starts at shift, so the result is always 0..31.
            // Example: index 1000 is 0b1111101000; shifted by 5 it is 31 and the mask keeps 31,
            // while shift 0 gives 1000 and 31 = 8.
            return (index shr shift) and 0x1f
        }

        // True when every pointer is of type 2, or the event comes from a mouse or touchpad source.
        @JvmStatic
        fun isMouseEvent(event: I0.n_2): Boolean {
            // Scans the pointer changes in event.a in order and skips those whose i is 2; an empty
            // list of changes returns true. The first pointer with another i settles the answer
            // from the source of event.a(), and a null input event matches neither source and
            // gives false.
            val changes = event.a
            val size = (changes as Collection<*>).size
            var index = 0
            while (index < size) {
                if (((changes as List<*>)[index] as w_2).i == 2) {
                    index++
                    continue
                }
                val inputEvent = event.a()
                if (inputEvent == null || !inputEvent.isFromSource(8194)) {
                    val otherInputEvent = event.a()
                    if (otherInputEvent == null || !otherInputEvent.isFromSource(1048584)) {
                        return false
                    }
                }
                break
            }
            return true
        }

        // False for UTF-8 continuation bytes.
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean {
            // Bytes are signed, so continuation bytes 0x80..0xBF arrive as -128..-65. Example:
            // 0xC3 is -61 and returns true, 0xA9 is -87 and returns false, and every ASCII byte
            // returns true.
            return value > -65
        }

        // Checks the first code points of the buffer for control characters.
        @JvmStatic
        fun isProbablyPlainText(buffer: g_2): Boolean {
            // Copies at most the first 64 bytes of buffer into a separate g_2 and examines only
            // that copy, reading at most 16 code points or until prefix.p() is true. A control
            // character such as U+0007 returns false at once, while tab, newline and carriage
            // return pass because Java counts them as whitespace.
            try {
                val prefix = g_2()
                val size = buffer.b
                buffer.f(prefix, 0L, if (size <= 64L) size else 64L)
                var count = 0
                while (count < 16 && !prefix.p()) {
                    val codePoint = prefix.y()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    count++
                }
                return true
            } catch (e: EOFException) {
            }
            // An EOFException during the copy or the read ends the check with false.
            return false
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // Accepts Java whitespace and Unicode space separators; U+00A0 fails
            // Character.isWhitespace but passes isSpaceChar, so it counts here.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun logVerbose(message: String) {
            // Level 2 is Log.VERBOSE and level 5 is Log.WARN. Each of these two helpers writes
            // under the tag InstallReferrerClient only when that tag is loggable at its level.
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun appendQueryParameter(cb: N8.c_2, key: String, value: Any?) {
            // A null value adds nothing. Any other value is turned into text with toString(), and
            // key and text then pass through R8.c_2.e with false and true respectively before
            // going to the H_2 at cb.a.j.b.
            if (value != null) {
                val parameters = cb.a.j
                val text = value.toString()
                (parameters.b as H_2).c(R8.c_2.e(key, false), R8.c_2.e(text, true))
            }
        }

        @JvmStatic
        fun resolveAttribute(context: Context, attr: Int): TypedValue? {
            // Resolves through the context's theme with resolveRefs true, so a reference to
            // another resource is followed; an attribute the theme doesn't define gives null
            // rather than an empty TypedValue.
            val value = TypedValue()
            if (context.theme.resolveAttribute(attr, value, true)) {
                return value
            }
            return null
        }

        @JvmStatic
        fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
            val value = resolveAttribute(context, attr)
            // Type 18 is TypedValue.TYPE_INT_BOOLEAN, and any non-zero data counts as true. A
            // missing attribute, or one of another type, returns defaultValue.
            if (value != null && value.type == 18) {
                return value.data != 0
            }
            return defaultValue
        }

        @JvmStatic
        fun resolveTextUnitPx(textUnit: Long, fontSize: Float, density: m1.c_2): Float {
            // Branches on the unit type that o_2.b reads from textUnit. Type 4294967296L converts
            // through density, type 8589934592L scales the raw value by fontSize, and any other
            // type returns Float.NaN.
            val type = o_2.b(textUnit)
            val value: Float
            if (p_2.a(type, 4294967296L)) {
                // At density.L() up to 1.05 the unit converts directly with density.g0. Above
                // that, the value is divided by the value of density.C(fontSize) and then
                // multiplied by fontSize.
                if (!(density.L() > 1.05)) {
                    return density.g0(textUnit)
                }
                val fontSizeUnit = density.C(fontSize)
                value = o_2.c(textUnit) / o_2.c(fontSizeUnit)
            } else {
                if (!p_2.a(type, 8589934592L)) {
                    return Float.NaN
                }
                // Example: a value of 1.5 with fontSize 14 gives 21.
                value = o_2.c(textUnit)
            }
            return value * fontSize
        }

        @JvmStatic
        fun resolveOrThrow(context: Context, componentName: String, attr: Int): TypedValue {
            // Uses the same theme lookup as resolveAttribute. On failure the message names
            // componentName and the attribute's resource name, and getResourceName itself throws
            // Resources.NotFoundException if attr is not a resource id.
            val value = resolveAttribute(context, attr)
            if (value == null) {
                val message = String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.resources.getResourceName(attr)
                )
                throw IllegalArgumentException(message)
            }
            return value
        }

        @JvmStatic
        fun RetainStates(holder: l0.c_2, keys: HashSet<*>, composer: r_2, changed: Int) {
            composer.b0(-290867539)
            // Marks 4 or 2 stand for holder and 32 or 16 for keys. Masked with 0x13, the value is
            // 18 only when both carry the lower mark and bit 0 is clear, and only then, with
            // composer.B() true, is the body skipped through composer.U().
            if ((((if (composer.h(holder)) 4 else 2) or changed or (if (composer.h(keys)) 32 else 16)) and 0x13) == 18 && composer.B()) {
                composer.U()
            } else {
                composer.a0(647264842)
                val holderChanged = composer.f(holder)
                var remembered = composer.M()
                val empty = m_2.a
                // The X5.b_2 is recreated only when holder changes or the slot holds the m_2.a
                // marker. keys is stored into it only at that creation.
                if (holderChanged || remembered === empty) {
                    val created = X5.b_2()
                    remembered = created
                    created.a = keys
                    composer.k0(remembered)
                }
                val retained = remembered as X5.b_2
                composer.q(false)
                composer.a0(647267484)
                // The k_2 object is rebuilt when any of retained, keys or holder changes, and it
                // is then passed to h_2.c together with holder and keys.
                val effectChanged = composer.h(retained) or composer.h(keys) or composer.h(holder)
                var rememberedEffect = composer.M()
                if (effectChanged || rememberedEffect === empty) {
                    rememberedEffect = k_2(retained, keys, holder, 27)
                    composer.k0(rememberedEffect)
                }
                val effect = rememberedEffect as x9.d_2
                composer.q(false)
                h_2.c(holder, keys, effect, composer)
            }
            val scope = composer.s()
            if (scope != null) {
                // The scope receives an X3.b_2 built from the caller's changed value and the
                // original holder and keys, not from the computed mask.
                scope.d = X3.b_2(changed, 1, holder, keys)
            }
        }

        @JvmStatic
        fun setForegroundColorSpan(span: Spannable, color: Long, start: Int, end: Int) {
            // The value 16L is passed over and sets no span; any other color is converted by
            // y_2.y. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary outside the
            // span.
            if (color != 16L) {
                span.setSpan(ForegroundColorSpan(y_2.y(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun setPath(builder: K_2, value: String) {
            // Replaces builder.h wholesale. When G9.l_2.C0(value) holds it becomes v_2.a, the
            // exact string "/" becomes L_2.a, and anything else is split on '/' by G9.l_2.N0 and
            // passed through n_2.w0. buildEncodedPath later reads the same builder.h.
            val components: List<*>
            if (G9.l_2.C0(value)) {
                components = v_2.a
            } else if (value == "/") {
                components = L_2.a
            } else {
                components = n_2.w0(G9.l_2.N0(value, charArrayOf('/')))
            }
            builder.h = components
        }

        @JvmStatic
        fun setFontSizeSpan(
            span: Spannable,
            textUnit: Long,
            density: m1.c_2,
            start: Int,
            end: Int
        ) {
            // Type 4294967296L becomes an AbsoluteSizeSpan of the converted size rounded by
            // z9.a_2.X, with dip false so the number is in pixels. Type 8589934592L becomes a
            // RelativeSizeSpan that uses the raw value as the multiplier. Any other type adds no
            // span.
            val type = o_2.b(textUnit)
            if (p_2.a(type, 4294967296L)) {
                span.setSpan(
                    AbsoluteSizeSpan(
                        z9.a_2.X(density.g0(textUnit)),
                        false
                    ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return
            }
            if (p_2.a(type, 8589934592L)) {
                span.setSpan(RelativeSizeSpan(o_2.c(textUnit)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun setLocaleSpan(span: Spannable, localeList: g1.b_2?, start: Int, end: Int) {
            // A null locale list adds no span at all.
            if (localeList != null) {
                val locales = localeList.a
                val localeSpan: LocaleSpan
                // From API 24 the span carries every locale in the list, each converted through
                // its a field into a java.util.Locale. Earlier versions accept only one Locale, so
                // an empty list falls back to g1.d_2.a.m().b() and a non-empty one uses
                // localeList.b().
                if (Build.VERSION.SDK_INT >= 24) {
                    val javaLocales = ArrayList<Locale>(k9.p_2.H(localeList, 10))
                    for (locale in locales as List<g1.a_2>) {
                        javaLocales.add(locale.a)
                    }
                    val array = javaLocales.toTypedArray()
                    localeSpan = com.google.android.material.timepicker.a_2.k(Ca.b_2.g(*array))
                } else {
                    val locale = if (locales.isEmpty()) g1.d_2.a.m().b() else localeList.b()
                    localeSpan = LocaleSpan(locale.a)
                }
                span.setSpan(localeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Number of bytes the string takes when encoded as UTF-8.
        @JvmStatic
        fun utf8Size(text: String): Long {
            // Walks the string one char at a time: a char below U+0080 costs 1 byte, one below
            // U+0800 costs 2, and any other non-surrogate costs 3.
            val length = text.length
            if (length < 0) {
                val message = f.e_2.y("endIndex < beginIndex: ", length, 0, " < ")
                throw IllegalArgumentException(message.toString())
            }
            if (length > text.length) {
                val message = E_2.x(length, "endIndex > string.length: ", " > ").append(text.length).toString()
                throw IllegalArgumentException(message.toString())
            }
            var size = 0L
            var index = 0
            while (index < length) {
                val ch = text[index]
                if (ch < '\u0080') {
                    size += 1L
                } else {
                    val bytes: Int
                    if (ch < '\u0800') {
                        bytes = 2
                    } else {
                        // A high surrogate followed by a low one is a single code point of 4 bytes
                        // and consumes both chars. Any unpaired surrogate, including a low
                        // surrogate first or a high one at the end, costs 1 byte and consumes one
                        // char. Example: "aé€😀" costs 1 + 2 + 3 + 4 = 10.
                        if (ch >= '\ud800' && ch <= '\udfff') {
                            val next = index + 1
                            val low = if (next < length) text[next] else '\u0000'
                            if (ch <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                                size += 4L
                                index += 2
                                continue
                            }
                            size += 1L
                            index = next
                            continue
                        }
                        bytes = 3
                    }
                    size += bytes.toLong()
                }
                index++
            }
            return size
        }

        @JvmStatic
        fun ListRow(modifier: o0.p_2?, item: K4.b_2, trailing: i0.e_2?, composer: r_2, changed: Int) {
            val words = item.i
            composer.b0(-829597424)
            // A parameter's change marks are computed only when the caller left them zero: 4 or 2
            // for modifier, 32 or 16 for item, 256 or 128 for trailing. With all three at the
            // lower mark and bit 0 clear, dirty and 0x93 equals 146, and composer.R gets false as
            // its second argument.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(item)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(trailing)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                val title = item.e
                // An item with no words gets an empty subtitle. Otherwise the subtitle starts with
                // the count, such as "2 words: " for two entries in item.i, followed by n_2.e0 of
                // the same list.
                val subtitle = if (!words.isEmpty()) "${words.size} words: " + n_2.e0(item.i, null, null, null, null, 63) else ""
                k9.m_2.c(modifier, j.d(185329444, C4.g_2(2, trailing, item), composer), title, subtitle, composer, (dirty and 0xe) or 0x30)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = M_2(modifier, item, trailing, changed, 3)
            }
        }

        @JvmStatic
        fun SelectableRow(item: K4.r_2, onClick: x9.a_2?, onTrailingClick: x9.a_2?, composer: r_2, changed: Int, defaults: Int) {
            val words = item.f
            composer.b0(-1999217959)
            val dirtyBase = changed or (if (composer.f(item)) 4 else 2) or (if (composer.h(onClick)) 32 else 16)
            // Bit 4 of defaults means onTrailingClick was omitted: its change marks are forced to
            // 0x180, and inside the body the value is replaced by null.
            val trailingDefault = defaults and 4
            val dirty: Int
            var trailingClick = onTrailingClick
            if (trailingDefault != 0) {
                dirty = dirtyBase or 0x180
            } else {
                dirty = dirtyBase or (if (composer.h(onTrailingClick)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                var trailing: i0.e_2? = null
                if (trailingDefault != 0) {
                    trailingClick = null
                }
                // item.h selects 0.5 instead of 1.0 as the value passed to s0.f_2.a.
                val faded = s0.f_2.a(F0_2.a, if (item.h) 0.5f else 1.0f)
                // onClick's bits at 0x70 equal 32 only when composer.h(onClick) reported a change.
                // Only then, or when the slot holds the m_2.a marker, is the F4.a_2 wrapper
                // rebuilt.
                val clickChanged = (dirty and 0x70) == 32
                var rememberedClick = composer.M()
                if (clickChanged || rememberedClick === m_2.a) {
                    rememberedClick = F4.a_2(1, onClick)
                    composer.k0(rememberedClick)
                }
                val clickable = y.y_2.g(faded, false, null, rememberedClick as x9.a_2, 15)
                val title = item.e
                val subtitle = if (!words.isEmpty()) "${words.size} words: " + n_2.e0(item.f, null, null, null, null, 63) else ""
                // A trailing slot is built only when a trailing click handler remains. The two
                // branches open composer.a0 with keys that differ by one, and both are closed by
                // the same q(false).
                if (trailingClick == null) {
                    composer.a0(-390115305)
                } else {
                    composer.a0(-390115304)
                    trailing = j.d(263616333, C4.g_2(3, item, trailingClick), composer)
                }
                composer.q(false)
                k9.m_2.c(clickable, trailing, title, subtitle, composer, 0)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // The scope gets trailingClick after the default was applied, along with the
                // original changed and defaults values.
                scope.d = M_2(item, onClick, trailingClick, changed, defaults, 5)
            }
        }

        @JvmStatic
        fun ListRowWithAction(item: K4.b_2, onClick: x9.a_2?, composer: r_2, changed: Int) {
            composer.b0(-1422490361)
            val dirty = (if (composer.f(item)) 32 else 16) or changed or (if (composer.h(onClick)) 256 else 128)
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                val trailing = j.d(2120702198, J4.e_2(item, onClick, 1), composer)
                // 0x186 sets the bits at 0x6 and 0x180, so ListRow skips its own checks of
                // modifier and trailing, and the item bits at 0x70 are already where ListRow reads
                // them. Example: an item reported as changed gives bits 32, so ListRow receives 32
                // or 0x186 = 0x1A6.
                ListRow(o0.m_2.a, item, trailing, composer, (dirty and 0x70) or 0x186)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = R0_2(changed, 8, item, onClick)
            }
        }

        @JvmStatic
        fun getStringResource(id: Int, composer: r_2): String {
            // Reads the composition local AndroidCompositionLocals_androidKt.c, casts it to
            // Resources and looks up id there.
            return (composer.j(AndroidCompositionLocals_androidKt.c) as Resources).getString(id)
        }

        @JvmStatic
        fun SwipeableListRow(item: K4.b_2, onClick: x9.a_2?, onEdit: x9.a_2?, onRemove: x9.a_2?, composer: r_2, changed: Int) {
            composer.b0(-194421108)
            val dirty = (if (composer.f(item)) 4 else 2) or changed or (if (composer.h(onClick)) 32 else 16) or
                (if (composer.h(onEdit)) 256 else 128) or (if (composer.h(onRemove)) 2048 else 1024)
            // With four parameters the mask is 0x493, and the all-unchanged value is 1170 (2 + 16
            // + 128 + 1024).
            if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
                val id = item.a
                val content = j.d(416392042, J4.e_2(item, onEdit, 0), composer)
                // Shifting by 6 moves onClick's bits from 0x70 to 0x1c00, and shifting by 3 moves
                // onRemove's bits from 0x1c00 to 0xe000, which lines them up with where onClick
                // and onRemove sit in the s_2.a call; 0x30186 is ORed in as a constant part.
                s_2.a(o0.m_2.a, id, true, onClick, onRemove, content, composer,
                    ((dirty shl 6) and 0x1c00) or 0x30186 or ((dirty shl 3) and 0xe000), 0)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = J4.d_2(item, onClick, onEdit, onRemove, changed, 0)
            }
        }

        @JvmStatic
        fun subscribeAsState(stack: C2.o_2, composer: r_2, changed: Int): Z_2 {
            val empty = m_2.a
            composer.a0(-220138742)
            val policy = e_2.g
            composer.a0(644836070)
            // The i0_2 state starts from stack.d, read while holding the monitor of stack.c. It is
            // rebuilt only when stack or policy changes or the slot holds the m_2.a marker.
            val stateChanged = composer.f(stack) or composer.f(policy)
            var remembered = composer.M()
            if (stateChanged || remembered === empty) {
                val current = synchronized(stack.c as R7.e_2) {
                    stack.d
                }
                val created = i0_2(current, policy)
                composer.k0(created)
                remembered = created
            }
            val state = remembered as Z_2
            composer.q(false)
            composer.a0(644838839)
            // The q0_2 object links stack to state and is handed to h_2.d keyed by stack. While
            // stack stays the same, the remembered state object is returned again.
            val observerChanged = composer.h(stack) or composer.f(state)
            var rememberedEffect = composer.M()
            if (observerChanged || rememberedEffect === empty) {
                rememberedEffect = q0_2(13, stack, state)
                composer.k0(rememberedEffect)
            }
            val effect = rememberedEffect as x9.d_2
            composer.q(false)
            h_2.d(stack, effect, composer)
            // Closes the group opened with key -220138742; each composer.a0 in this function has a
            // matching composer.q(false).
            composer.q(false)
            return state
        }

        @JvmStatic
        fun ListScreen(component: H4.b_2, modifier: o0.p_2?, onBack: x9.a_2?, composer: r_2, changed: Int, defaults: Int) {
            val emptyTitle = M5.a_2.Q0
            composer.b0(-86871297)
            // Bit 8 of changed makes the component check use composer.h instead of composer.f; the
            // result becomes 4 or 2 in the component bits.
            val dirtyBase = changed or (if (if ((changed and 8) == 0) composer.f(component) else composer.h(component)) 4 else 2)
            // Bits 2 and 4 of defaults mark an omitted modifier and onBack. Their change marks are
            // forced to 0x30 and 0x180, and in the body they become o0.m_2.a and null.
            val modifierDefault = defaults and 2
            val dirtyModifier: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirtyModifier = dirtyBase or 0x30
            } else {
                dirtyModifier = dirtyBase or (if (composer.f(modifier)) 32 else 16)
            }
            val onBackDefault = defaults and 4
            val dirty: Int
            var currentOnBack = onBack
            if (onBackDefault != 0) {
                dirty = dirtyModifier or 0x180
            } else {
                dirty = dirtyModifier or (if (composer.h(onBack)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                val emptyModifier: o0.p_2 = o0.m_2.a
                if (modifierDefault != 0) {
                    currentModifier = emptyModifier
                }
                if (onBackDefault != 0) {
                    currentOnBack = null
                }
                // The C_2 scope, the derived state, the t0.s_2 object and the f0_2(0) value are
                // each created only when their slot holds the m_2.a marker, so they are kept
                // across calls whatever the arguments.
                var rememberedScope = composer.M()
                val empty = m_2.a
                if (rememberedScope === empty) {
                    rememberedScope = h_2.o(composer)
                    composer.k0(rememberedScope)
                }
                val coroutineScope = rememberedScope as C_2
                // Four states are read from component.l, m, n and k; the later branches read their
                // current values directly.
                val itemsState = h_2.m(component.l, composer)
                val suggestionsState = h_2.m(component.m, composer)
                val historyState = h_2.m(component.n, composer)
                val uiState = h_2.m(component.k, composer)
                var rememberedDerived = composer.M()
                if (rememberedDerived === empty) {
                    rememberedDerived = h_2.w(S_2(J4.c_2(uiState, 0)))
                    composer.k0(rememberedDerived)
                }
                val derivedState = rememberedDerived as Z_2
                val focusManager = composer.j(n0_2.i) as t0.l_2
                var rememberedFocus = composer.M()
                if (rememberedFocus === empty) {
                    rememberedFocus = t0.s_2()
                    composer.k0(rememberedFocus)
                }
                val focusRequester = rememberedFocus as t0.s_2
                var rememberedScroll = composer.M()
                if (rememberedScroll === empty) {
                    rememberedScroll = f0_2(0)
                    composer.k0(rememberedScroll)
                }
                val scrollState = rememberedScroll as f0_2
                val state = uiState.value as i_2
                // state.c or state.d switches the screen to the search layout; later code repeats
                // the same test against fresh reads of uiState.value.
                val searchActive = state.c || state.d
                val scopeChanged = composer.h(coroutineScope)
                val componentBits = dirty and 0xe
                // componentBits equal to 4, or bit 8 together with composer.h(component), marks
                // component as changed. The back action is rebuilt on that, on a new coroutine
                // scope, or on a new focus manager.
                val backChanged = (componentBits == 4 || ((dirty and 8) != 0 && composer.h(component))) or scopeChanged or composer.h(focusManager)
                var rememberedBack = composer.M()
                if (backChanged || rememberedBack === empty) {
                    rememberedBack = A.l_2(coroutineScope, component, focusManager, 3)
                    composer.k0(rememberedBack)
                }
                T_2.a(searchActive, rememberedBack as x9.a_2, composer, 0)
                // currentModifier was replaced by o0.m_2.a when bit 2 of defaults was set, so the
                // !! throws only if a caller passed null without setting that bit.
                val container = y.y_2.d(currentModifier!!.b(F0_2.c), (composer.j(e0_2.a) as d0_2).a(), y_2.b)
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val keyHash = composer.T
                val localMap = composer.l()
                val boxModifier = o0.a_2.c(composer, container)
                val factory = O0.f_2.b
                // Node emission order: composer.d0(), then composer.k(factory) when composer.S is
                // true or composer.n0() otherwise, then the measure policy, local map, composite
                // key and modifier setters. The column and the later box repeat the same sequence.
                composer.d0()
                // Folds the 64-bit key into 32 bits. Example: if composer.T holds 0x1_0000_0002,
                // the high word 1 is XORed into the low word, giving 3.
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = O0.f_2.f
                h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = O0.f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = O0.f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setCompositeKeyHash = O0.f_2.h
                h_2.y(composer, setCompositeKeyHash)
                val setModifier = O0.f_2.d
                h_2.C(composer, boxModifier, setModifier)
                val columnPolicy = u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
                val columnKeyHash = composer.T
                val columnKey = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                val columnLocalMap = composer.l()
                val columnModifier = o0.a_2.c(composer, emptyModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                h_2.C(composer, columnLocalMap, setLocalMap)
                E_2.z(columnKey, composer, setCompositeKey, composer, setCompositeKeyHash)
                h_2.C(composer, columnModifier, setModifier)
                val topBar = J4.g_2(currentOnBack, scrollState, component, uiState, focusManager, focusRequester)
                k9.o_2.a(null, 0L, 0L, 0.0f, null, null, null, j.d(-1156253449, topBar, composer), composer, 12582912, 127)
                val currentState = uiState.value as i_2
                // The search layout picks one of three contents. It shows a suggestion list when
                // the result is an n5.b_2 whose collection from f.e_2.c is non-empty, and an error
                // view with retry when the result's m() is false. Otherwise it shows the history
                // list, but only while state.d is set.
                if (currentState.c || currentState.d) {
                    composer.a0(338585524)
                    val suggestions = (suggestionsState.value as n5.e_2).e() as List<*>?
                    val suggestionsResult = suggestionsState.value as n5.e_2?
                    val hasSuggestions = suggestionsResult != null && suggestionsResult is n5.b_2 &&
                        (f.e_2.c(suggestionsResult) as Collection<*>?).let { it != null && !it.isEmpty() }
                    if (hasSuggestions && suggestions != null) {
                        composer.a0(338684941)
                        val listModifier = H6.g_2.E(composer, emptyModifier)
                        val contentPadding = D.d_2.e(0.0f, 0.0f, 0.0f, 100.0f, 7)
                        val listChanged = composer.h(suggestions) or (componentBits == 4 || ((dirty and 8) != 0 && composer.h(component)))
                        var rememberedContent = composer.M()
                        if (listChanged || rememberedContent === empty) {
                            rememberedContent = A.b_2(21, suggestions, component)
                            composer.k0(rememberedContent)
                        }
                        a.a_2.f(384, 506, null, null, contentPadding, null, composer, null, listModifier, rememberedContent as x9.d_2, null, false)
                        composer.q(false)
                    } else if (!(suggestionsState.value as n5.e_2).m()) {
                        composer.a0(339198146)
                        val result = suggestionsState.value as n5.e_2
                        val resources = v8.e_2.a
                        val title = l1.a_2.q(l4.d_2.b(resources, emptyTitle), composer)
                        val message = l1.a_2.q(l4.d_2.b(resources, M5.a_2.J0), composer)
                        val retryChanged = componentBits == 4 || ((dirty and 8) != 0 && composer.h(component))
                        var rememberedRetry = composer.M()
                        if (retryChanged || rememberedRetry === empty) {
                            // Retry and add actions use H4.a_2 with selector 1 here, 2 for the
                            // item list and 3 for the add button, and each is rebuilt only when
                            // component changes.
                            rememberedRetry = H4.a_2(component, 1)
                            composer.k0(rememberedRetry)
                        }
                        k9.m_2.f(null, result, title, message, rememberedRetry as x9.a_2, composer, 384, 17)
                        composer.q(false)
                    } else {
                        if ((uiState.value as i_2).d) {
                            composer.a0(426598320)
                            val history = (historyState.value as n5.e_2).e()
                            if (history != null) {
                                // History goes to SuggestionList with component's bits shifted
                                // left by 3, from 0xe to 0x70. 0x180 is also set, so
                                // SuggestionList skips its own check of scrollState.
                                SuggestionList(history as List<*>, component, scrollState, composer, ((dirty shl 3) and 0x70) or 0x180)
                            }
                        } else {
                            composer.a0(333010887)
                        }
                        composer.q(false)
                    }
                    composer.q(false)
                } else {
                    composer.a0(339842791)
                    // Outside search, an n5.b_2 with a non-null list shows the items through the
                    // k_2 content, which also receives derivedState. Any other result shows
                    // k9.m_2.g with a retry.
                    val items = (itemsState.value as n5.e_2).e() as List<*>?
                    val itemsResult = itemsState.value as n5.e_2?
                    if (itemsResult is n5.b_2 && items != null) {
                        composer.a0(339963350)
                        val listModifier = H6.g_2.E(composer, emptyModifier)
                        val contentPadding = D.d_2.e(0.0f, 0.0f, 0.0f, 100.0f, 7)
                        val listChanged = composer.h(items) or (componentBits == 4 || ((dirty and 8) != 0 && composer.h(component)))
                        var rememberedContent = composer.M()
                        if (listChanged || rememberedContent === empty) {
                            rememberedContent = k_2(items, component, derivedState, 7)
                            composer.k0(rememberedContent)
                        }
                        a.a_2.f(384, 506, null, null, contentPadding, null, composer, null, listModifier, rememberedContent as x9.d_2, null, false)
                        composer.q(false)
                    } else {
                        composer.a0(340579444)
                        val result = itemsState.value as n5.e_2
                        val title = l1.a_2.q(l4.d_2.b(v8.e_2.a, emptyTitle), composer)
                        val retryChanged = componentBits == 4 || ((dirty and 8) != 0 && composer.h(component))
                        var rememberedRetry = composer.M()
                        if (retryChanged || rememberedRetry === empty) {
                            rememberedRetry = H4.a_2(component, 2)
                            composer.k0(rememberedRetry)
                        }
                        k9.m_2.g(null, result, title, rememberedRetry as x9.a_2, composer, 384, 1)
                        composer.q(false)
                    }
                    composer.q(false)
                }
                composer.q(true)
                val latestState = uiState.value as i_2
                // The add button appears only outside search, inside its own box aligned with
                // o0.c_2.i.
                if (!(latestState.c || latestState.d)) {
                    composer.a0(274151990)
                    val fabContainer = H6.g_2.E(composer, D.s_2.a.b())
                    val fabPolicy = D.n_2.d(o0.c_2.i, false)
                    val fabKeyHash = composer.T
                    val fabKey = (fabKeyHash xor (fabKeyHash ushr 32)).toInt()
                    val fabLocalMap = composer.l()
                    val fabBoxModifier = o0.a_2.c(composer, fabContainer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    h_2.C(composer, fabPolicy, setMeasurePolicy)
                    h_2.C(composer, fabLocalMap, setLocalMap)
                    E_2.z(fabKey, composer, setCompositeKey, composer, setCompositeKeyHash)
                    h_2.C(composer, fabBoxModifier, setModifier)
                    val addChanged = componentBits == 4 || ((dirty and 8) != 0 && composer.h(component))
                    var rememberedAdd = composer.M()
                    if (addChanged || rememberedAdd === empty) {
                        rememberedAdd = H4.a_2(component, 3)
                        composer.k0(rememberedAdd)
                    }
                    val onAdd = rememberedAdd as x9.a_2
                    val fabModifier = D.d_2.u(emptyModifier, (composer.j(e5.s_2.a) as e5.r_2).j)
                    U0_2.b(12582912, 124, 0L, 0L, null, composer, J4.o_2.b, fabModifier, null, onAdd)
                    composer.q(true)
                } else {
                    composer.a0(266206845)
                }
                composer.q(false)
                composer.q(true)
                // When state.e is non-null, a J4.h_2 holding focusRequester and component is
                // passed to h_2.f under the key "focusEvent"; it is rebuilt only when component
                // changes.
                if ((uiState.value as i_2).e != null) {
                    composer.a0(1888476348)
                    val focusChanged = componentBits == 4 || ((dirty and 8) != 0 && composer.h(component))
                    var rememberedFocusEffect = composer.M()
                    if (focusChanged || rememberedFocusEffect === empty) {
                        rememberedFocusEffect = J4.h_2(focusRequester, component, null)
                        composer.k0(rememberedFocusEffect)
                    }
                    h_2.f(composer, "focusEvent", rememberedFocusEffect as x9.e_2)
                } else {
                    composer.a0(1879892355)
                }
                composer.q(false)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // The scope receives the modifier and onBack after defaults were applied, along
                // with the original changed and defaults values.
                scope.d = G.S_2(component, currentModifier, currentOnBack, changed, defaults, 1)
            }
        }

        @JvmStatic
        fun ListItemContent(item: k5.a_2, component: H4.b_2, searchState: P_2, composer: r_2, changed: Int) {
            composer.b0(-2090398115)
            // Change marks for all three parameters are always recomputed with composer.f and ORed
            // into changed.
            val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.f(component)) 32 else 16) or (if (composer.f(searchState)) 256 else 128)
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                // What is drawn depends on item's runtime class. An item that matches none of the
                // four handled classes is shown as the text "unknown item" followed by its
                // toString().
                val isSearchHeader = item is q_2
                val empty = m_2.a
                if (isSearchHeader) {
                    composer.a0(1172112236)
                    val hint = l1.a_2.q((item as q_2).d, composer)
                    val textValue = searchState.a(composer)
                    val focusRequester = searchState.c()
                    val componentBits = dirty and 0x70
                    // The query lambda is rebuilt when searchState changed (bits 0x380 equal 256)
                    // or component changed (bits 0x70 equal 32); the submit lambda depends only on
                    // component.
                    val queryChanged = ((dirty and 0x380) == 256) or (componentBits == 32)
                    var rememberedQuery = composer.M()
                    if (queryChanged || rememberedQuery === empty) {
                        rememberedQuery = A.b_2(20, searchState, component)
                        composer.k0(rememberedQuery)
                    }
                    val onQueryChange = rememberedQuery as x9.d_2
                    val submitChanged = componentBits == 32
                    var rememberedSubmit = composer.M()
                    if (submitChanged || rememberedSubmit === empty) {
                        rememberedSubmit = J4.b_2(component, 0)
                        composer.k0(rememberedSubmit)
                    }
                    app.ui.notes.T_2.b(hint, textValue, focusRequester, onQueryChange, rememberedSubmit as x9.d_2, null, composer, 0)
                    composer.q(false)
                } else if (item is K4.s_2) {
                    composer.a0(1172127592)
                    val title = l1.a_2.q(item.d, composer)
                    // Headers whose e is true get a top value of 0; all others get 16.
                    val topPadding = if (item.e) 0.0f else 16.0f
                    k6.k_2.i(title, D.d_2.y(o0.m_2.a, 0.0f, topPadding, 0.0f, 0.0f, 13), null, composer, 0, 4)
                    composer.q(false)
                } else if (item is K4.b_2) {
                    composer.a0(1172132992)
                    val componentBits = dirty and 0x70
                    val itemBits = dirty and 0xe
                    // The click, edit and remove actions use selectors 2, 3 and 4 of J4.a_2, and
                    // each is rebuilt when component or item changed.
                    val clickChanged = (componentBits == 32) or (itemBits == 4)
                    var rememberedClick = composer.M()
                    if (clickChanged || rememberedClick === empty) {
                        rememberedClick = J4.a_2(component, item, 2)
                        composer.k0(rememberedClick)
                    }
                    val onClick = rememberedClick as x9.a_2
                    val editChanged = (componentBits == 32) or (itemBits == 4)
                    var rememberedEdit = composer.M()
                    if (editChanged || rememberedEdit === empty) {
                        rememberedEdit = J4.a_2(component, item, 3)
                        composer.k0(rememberedEdit)
                    }
                    val onEdit = rememberedEdit as x9.a_2
                    val removeChanged = (componentBits == 32) or (itemBits == 4)
                    var rememberedRemove = composer.M()
                    if (removeChanged || rememberedRemove === empty) {
                        rememberedRemove = J4.a_2(component, item, 4)
                        composer.k0(rememberedRemove)
                    }
                    SwipeableListRow(item, onClick, onEdit, rememberedRemove as x9.a_2, composer, 0)
                    composer.q(false)
                } else if (item is M4.r_2) {
                    composer.a0(1976637904)
                    // Only the first element of item.c, cast to p5.c_2, is passed on; its open
                    // action uses selector 5.
                    val first = n_2.X(item.c) as p5.c_2
                    val spacing = e5.q_2.a
                    val top = (composer.j(spacing) as e5.p_2).a
                    val padding = D.d_2.e((composer.j(spacing) as e5.p_2).a, top, (composer.j(spacing) as e5.p_2).a, 0.0f, 8)
                    val openChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4)
                    var rememberedOpen = composer.M()
                    if (openChanged || rememberedOpen === empty) {
                        rememberedOpen = J4.a_2(component, item, 5)
                        composer.k0(rememberedOpen)
                    }
                    l4.d_2.a(null, first, padding, rememberedOpen as x9.a_2, composer, 0, 1)
                    composer.q(false)
                } else {
                    composer.a0(1977011454)
                    v3_2.b("unknown item $item", null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                    composer.q(false)
                }
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = a1_2(item, component, searchState, changed, 4)
            }
        }

        @JvmStatic
        fun createChannel(capacity: Int, defaults: Int, onBufferOverflow: L9.a_2?): L9.e_2 {
            var size = capacity
            var overflow = onBufferOverflow
            // Bit 1 of defaults forces capacity 0 and bit 2 forces SUSPEND, both before the
            // capacity is classified.
            if ((defaults and 1) != 0) {
                size = 0
            }
            if ((defaults and 2) != 0) {
                overflow = L9.a_2.SUSPEND
            }
            // Capacity -2 gives L9.e_2 with the default L9.h_2.b under SUSPEND, and L9.o_2(1,
            // overflow) otherwise. Capacity -1 accepts only SUSPEND, throws for anything else
            // including null, and returns L9.o_2(1, DROP_OLDEST). Capacity 0 gives L9.e_2(0) under
            // SUSPEND, and L9.o_2(1, overflow) otherwise. Int.MAX_VALUE gives
            // L9.e_2(Int.MAX_VALUE) whatever the overflow.
            if (size != -2) {
                if (size != -1) {
                    if (size != 0) {
                        if (size != Int.MAX_VALUE) {
                            // Any other capacity, including other negative values, is passed on as
                            // is. Example: 5 with SUSPEND gives L9.e_2(5), and 5 with DROP_OLDEST
                            // gives L9.o_2(5, DROP_OLDEST). A null overflow is not SUSPEND, so it
                            // takes the L9.o_2 branch.
                            if (overflow == L9.a_2.SUSPEND) {
                                return L9.e_2(size)
                            }
                            return L9.o_2(size, overflow)
                        }
                        return L9.e_2(Int.MAX_VALUE)
                    }
                    if (overflow == L9.a_2.SUSPEND) {
                        return L9.e_2(0)
                    }
                    return L9.o_2(1, overflow)
                }
                if (overflow != L9.a_2.SUSPEND) {
                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                }
                val dropOldest = L9.a_2.DROP_OLDEST
                return L9.o_2(1, dropOldest)
            }
            if (overflow == L9.a_2.SUSPEND) {
                val closedMarker = L9.e_2.b
                val defaultCapacity = L9.h_2.b
                return L9.e_2(defaultCapacity)
            }
            return L9.o_2(1, overflow)
        }

        @JvmStatic
        fun ComponentNavHost(stack: C2.o_2, modifier: o0.p_2?, animation: Y5.k_2?, content: i0.e_2?, composer: r_2, changed: Int, defaults: Int) {
            composer.b0(669199561)
            // stack is always checked, and modifier is checked only when it isn't defaulted and
            // the caller gave no bits for it.
            var dirty = (if (composer.h(stack)) 4 else 2) or changed
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            // Animation's marks are always recomputed, while content contributes only the bits the
            // caller supplied. Skipping needs the four marks at 1170 under 0x493 and composer.B()
            // true.
            val dirtyAll = dirty or (if (composer.f(animation)) 256 else 128)
            val currentModifier: o0.p_2?
            if ((dirtyAll and 0x493) == 1170 && composer.B()) {
                composer.U()
                currentModifier = modifier
            } else {
                if (modifierDefault != 0) {
                    currentModifier = o0.m_2.a
                } else {
                    currentModifier = modifier
                }
                // The state from subscribeAsState is read once here and cast to f6.a_2. The mask
                // 0x1ff0 forwards the modifier, animation and content bits in place and leaves the
                // stack bits zero, so StackContent checks its new stack argument itself.
                StackContent(subscribeAsState(stack, composer, dirtyAll and 0xe).value as f6.a_2, currentModifier, animation, content, composer, dirtyAll and 0x1ff0)
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = P4.v_2(stack, currentModifier, animation, content, changed, defaults, 6)
            }
        }

        @JvmStatic
        fun StackContent(stack: f6.a_2, modifier: o0.p_2?, animation: Y5.k_2?, content: i0.e_2?, composer: r_2, changed: Int) {
            composer.b0(100558968)
            // Bit 0x200 in changed makes the animation check use composer.h instead of composer.f.
            var dirty = if ((changed and 6) == 0) (if (composer.h(stack)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (if ((changed and 0x200) == 0) composer.f(animation) else composer.h(animation)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(content)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.B()) {
                composer.U()
            } else {
                val holder = l0.k_2.d(composer)
                val children = stack.c
                // Keys come from a.a_2.P of each child in stack.c and are collected into a
                // HashSet, so duplicates collapse before RetainStates receives them.
                val keys = HashSet<Any?>()
                for (child in children as Iterable<T5.c_2>) {
                    keys.add(a.a_2.P(child))
                }
                RetainStates(holder, keys, composer, 0)
                val defaultAnimation = composer.j(Y5.m_2.a) as Y5.l_2?
                composer.a0(1543419138)
                val resolvedAnimation: Y5.k_2?
                if (animation == null) {
                    // With a null animation, the slot is reset whenever the defaultAnimation local
                    // changes, but the value stored there is null.
                    composer.a0(1543419541)
                    val defaultChanged = composer.f(defaultAnimation)
                    var remembered = composer.M()
                    if (defaultChanged || remembered === m_2.a) {
                        remembered = null
                        composer.k0(null)
                    }
                    resolvedAnimation = remembered as Y5.k_2?
                    composer.q(false)
                } else {
                    resolvedAnimation = animation
                }
                // After this, the resolved animation, or a new Y5.e_2() when it is null, receives
                // stack, modifier and a slot carrying the holder from l0.k_2.d and content; the
                // flags keep the stack and modifier bits and add 0x180.
                composer.q(false)
                (resolvedAnimation ?: Y5.e_2())
                    .a(stack, modifier, j.d(-1548770973, C4.g_2(10, holder, content), composer), composer, (dirty and 0xe) or 0x180 or (dirty and 0x70))
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = P4.l_2(stack, modifier, animation, content, changed, 7)
            }
        }

        @JvmStatic
        fun ProgressIndicator(changed: Int, composer: r_2) {
            composer.b0(-423729211)
            // Bit 0 of changed is the first argument, and changed != 0 is the second, so any bit
            // from the caller counts.
            if (composer.R(changed and 1, changed != 0)) {
                val container = F0_2.b(F0_2.a, 30.0f)
                val policy = D.n_2.d(o0.c_2.e, false)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val boxModifier = o0.a_2.c(composer, container)
                val factory = O0.f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, policy, O0.f_2.f)
                h_2.C(composer, localMap, O0.f_2.e)
                h_2.u(composer, compositeKey, O0.f_2.g)
                h_2.y(composer, O0.f_2.h)
                h_2.C(composer, boxModifier, O0.f_2.d)
                D.n_2.a(y.y_2.d(F0_2.b(F0_2.l(o0.m_2.a, 100.0f), 4.0f), v0.r_2.d, e5.f0_2.a.a), composer, 0)
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = D.b_2(changed)
            }
        }

        @JvmStatic
        fun listSerializer(elementSerializer: da.b_2): ha.d_2 {
            return ha.d_2(elementSerializer, 0)
        }

        @JvmStatic
        fun LocalProviderBox(modifier: o0.p_2?, provider: a0.q0_2, content: i0.e_2?, composer: r_2, changed: Int) {
            composer.b0(-714464401)
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(provider)) 32 else 16)
            }
            // The bits at 0x180 refer to P.k_2.a, a fixed value that stands where a parameter
            // would. They are computed from it only when the caller supplied none.
            val defaultContentBits = changed and 0x180
            val defaultContent = P.k_2.a
            if (defaultContentBits == 0) {
                dirty = dirty or (if (composer.h(defaultContent)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(content)) 2048 else 1024)
            }
            if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
                var remembered = composer.M()
                // The i0_2 state starts at null with policy e_2.d and is created only when the
                // slot holds the m_2.a marker.
                if (remembered === m_2.a) {
                    val policy = e_2.d
                    val created = i0_2(null, policy)
                    composer.k0(created)
                    remembered = created
                }
                val state = remembered as Z_2
                // Shifting by 6 moves the 0x380 bits into the 0xe position that
                // rememberContentHolder reads; for example 256 becomes 4, which it treats as
                // changed.
                val holder = rememberContentHolder(defaultContent, composer, (dirty shr 6) and 0xe)
                // provider.a(holder) and a content slot holding modifier, state, content and
                // holder are passed to h_2.a with flags 56.
                h_2.a(provider.a(holder), j.d(274270255, J4.d_2(modifier, state, content, holder), composer), composer, 56)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = M_2(modifier, provider, content, changed, 11)
            }
        }

        @JvmStatic
        fun SuggestionList(list: List<*>, component: H4.b_2, scrollState: f0_2, composer: r_2, changed: Int) {
            composer.b0(-2069020489)
            var dirty = if ((changed and 6) == 0) (if (composer.h(list)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                // Bit 0x40 makes the component check use composer.h instead of composer.f.
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.f(component) else composer.h(component)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(scrollState)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                val container = y.y_2.m(H6.g_2.E(composer, F0_2.a.b(F0_2.b)), y.y_2.l(composer), true)
                val policy = D.n_2.d(o0.c_2.a, false)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val boxModifier = o0.a_2.c(composer, container)
                val factory = O0.f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, policy, O0.f_2.f)
                h_2.C(composer, localMap, O0.f_2.e)
                h_2.u(composer, compositeKey, O0.f_2.g)
                h_2.y(composer, O0.f_2.h)
                h_2.C(composer, boxModifier, O0.f_2.d)
                val spacing = (composer.j(e5.q_2.a) as e5.p_2).a
                // Rows come from J4.m_2 with the list, scrollState and component, inside D.d_2.b,
                // whose modifier uses the spacing read from e5.q_2.a.
                D.d_2.b(D.d_2.u(o0.m_2.a, spacing), null, null, null, 0, 0, j.d(-2006222036, J4.m_2(list, scrollState, component, 0), composer),
                    composer, 1572864)
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = M_2(list, component, scrollState, changed, 4)
            }
        }

        @JvmStatic
        fun SelectableItemContent(item: k5.a_2, component: H4.b_2, composer: r_2, changed: Int) {
            composer.b0(-29244502)
            val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.f(component)) 32 else 16)
            // Two parameters use the mask 0x13 with 18 as the all-unchanged value. Only K4.r_2
            // items are drawn as rows; anything else shows "unknown item".
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                if (item is K4.r_2) {
                    composer.a0(655555334)
                    val componentBits = dirty and 0x70
                    val itemBits = dirty and 0xe
                    val clickChanged = (componentBits == 32) or (itemBits == 4)
                    var rememberedClick = composer.M()
                    val empty = m_2.a
                    if (clickChanged || rememberedClick === empty) {
                        rememberedClick = J4.a_2(component, item, 0)
                        composer.k0(rememberedClick)
                    }
                    val onClick = rememberedClick as x9.a_2
                    val trailingChanged = (componentBits == 32) or (itemBits == 4)
                    var rememberedTrailing = composer.M()
                    if (trailingChanged || rememberedTrailing === empty) {
                        rememberedTrailing = J4.a_2(component, item, 1)
                        composer.k0(rememberedTrailing)
                    }
                    // changed and defaults are 0, so SelectableRow checks its own arguments and
                    // treats onTrailingClick as supplied.
                    SelectableRow(item, onClick, rememberedTrailing as x9.a_2, composer, 0, 0)
                    composer.q(false)
                } else {
                    composer.a0(655776705)
                    v3_2.b("unknown item $item", null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                    composer.q(false)
                }
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = R0_2(changed, 7, item, component)
            }
        }

        @JvmStatic
        fun appendUri(uri: K_2, sb: StringBuilder) {
            // The scheme text uri.d().a is written first. Five schemes return from their own
            // branch without query or fragment, and every other scheme continues to the form after
            // the when.
            sb.append(uri.d().a)
            when (uri.d().a) {
                "mailto" -> {
                    // mailto writes ':' then user info and host, with no "//" and no path.
                    // Example: user "a" with host "b" gives "mailto:a@b".
                    val userInfo = StringBuilder()
                    val username = uri.e
                    val password = uri.f_3
                    if (username != null) {
                        userInfo.append(username)
                        if (password != null) {
                            userInfo.append(':')
                            userInfo.append(password)
                        }
                        userInfo.append("@")
                    }
                    val user = userInfo.toString()
                    val host = uri.a
                    sb.append(":")
                    sb.append(user)
                    sb.append(host)
                    return
                }
                "tel" -> {
                    // tel, data and about each write ':' followed by the host text only.
                    val host = uri.a
                    sb.append(":")
                    sb.append(host)
                    return
                }
                "data" -> {
                    val host = uri.a
                    sb.append(":")
                    sb.append(host)
                    return
                }
                "file" -> {
                    val host = uri.a
                    val encodedPath = buildEncodedPath(uri)
                    sb.append("://")
                    sb.append(host)
                    if (encodedPath.length <= 0 || !charsEqual(encodedPath[0], '/', false)) {
                        sb.append('/')
                    }
                    sb.append(encodedPath)
                    return
                }
                "about" -> {
                    val host = uri.a
                    sb.append(":")
                    sb.append(host)
                    return
                }
                else -> {
                }
            }
            // Other schemes get "://", the authority from buildAuthority and the encoded path. A
            // '/' is inserted first unless G9.l_2.C0 or G9.s_2.o0(path, "/") holds for that path.
            sb.append("://")
            sb.append(buildAuthority(uri))
            val encodedPath = buildEncodedPath(uri)
            val parameters = uri.i
            val trailingQuery = uri.b
            if (!G9.l_2.C0(encodedPath) && !G9.s_2.o0(encodedPath, "/", false)) {
                sb.append('/')
            }
            sb.append(encodedPath)
            // '?' is written when the parameters hold any entry or when uri.b is true, so uri.b
            // alone produces a bare trailing question mark.
            if (!(parameters.b as Map<*, *>).isEmpty() || trailingQuery) {
                sb.append("?")
            }
            val entries = parameters.a() as Iterable<Map.Entry<*, *>>
            val pairs = ArrayList<Any?>()
            for (entry in entries) {
                val key = entry.key as String
                val values = entry.value as List<*>
                val keyPairs: List<*>
                // A key without values yields one pair with a null value, and a key with values
                // yields one pair per value. Example: a -> [] and b -> [1, 2] give (a, null), (b,
                // 1), (b, 2), which n_2.d0 writes with "&" between them through R8.k_2(2).
                if (values.isEmpty()) {
                    keyPairs = k9.o_2.A(j9.j(key, null))
                } else {
                    val mapped = ArrayList<Any?>(k9.p_2.H(values, 10))
                    for (value in values as List<String>) {
                        mapped.add(j9.j(key, value))
                    }
                    keyPairs = mapped
                }
                t_2.K(pairs, keyPairs)
            }
            n_2.d0(pairs, sb, "&", R8.k_2(2), 60)
            // The fragment and its '#' appear only when uri.g is non-empty.
            if (uri.g.length > 0) {
                sb.append('#')
                sb.append(uri.g)
            }
        }

        @JvmStatic
        fun rememberContentHolder(content: i0.e_2, composer: r_2, changed: Int): R.d_2 {
            // Low bits of 4 always count as changed, 2 or 6 count as unchanged, and 0 or 8 fall
            // back to composer.f(content). Example: 0 xor 6 = 6 > 4, so content is compared; 2 xor
            // 6 = 4 is not above 4 and 2 and 6 is 2, so the old holder is kept.
            val contentChanged = ((((changed and 0xe) xor 6) > 4 && composer.f(content)) || (changed and 6) == 4)
            var remembered = composer.M()
            val empty = m_2.a
            if (contentChanged || remembered === empty) {
                remembered = R.d_2(content)
                composer.k0(remembered)
            }
            val holder = remembered as R.d_2
            val holderChanged = composer.f(holder)
            var rememberedEffect = composer.M()
            // The J_2 object is rebuilt for each new holder and passed to h_2.d keyed by holder;
            // the holder is returned either way.
            if (holderChanged || rememberedEffect === empty) {
                rememberedEffect = J_2(28, holder)
                composer.k0(rememberedEffect)
            }
            h_2.d(holder, rememberedEffect as x9.d_2, composer)
            return holder
        }

        // Two node lists can morph when they match in length, node types and parameter counts.
        @JvmStatic
        fun canMorph(nodesFrom: Array<D1.e_2>?, nodesTo: Array<D1.e_2>?): Boolean {
            // A null on either side gives false, and two empty arrays give true. Nodes are
            // compared by a and by the size of b only, so their values may differ.
            if (nodesFrom != null && nodesTo != null) {
                if (nodesFrom.size != nodesTo.size) {
                    return false
                }
                for (index in nodesFrom.indices) {
                    val fromNode = nodesFrom[index]
                    val type = fromNode.a
                    val toNode = nodesTo[index]
                    if (type != toNode.a || fromNode.b.size != toNode.b.size) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive; 1 and 37 both throw, with the message ending in
            // D9.g_2(2, 36, 1).
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(E_2.x(radix, "radix ", " was not in valid range ")
                    .append(D9.g_2(2, 36, 1)).toString())
            }
        }

        @JvmStatic
        fun resizeArray(values: FloatArray, newLength: Int): FloatArray {
            // A negative newLength throws. Otherwise it copies min(newLength, size) values, so a
            // longer source is cut and extra slots stay 0.0f. Example: [1, 2, 3] to length 5 gives
            // [1, 2, 3, 0, 0], and to length 2 gives [1, 2].
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = values.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val count = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(values, 0, result, 0, count)
            return result
        }

        // Splits SVG path data into command nodes with their numeric parameters.
        @JvmStatic
        fun createNodesFromPathData(pathData: String): Array<D1.e_2> {
            // start marks the beginning of the current segment and end scans for the next command
            // letter. end begins one past start, so the command letter that opens a segment is
            // never taken as its boundary.
            val nodes = ArrayList<D1.e_2>()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                while (end < pathData.length) {
                    val ch = pathData[end]
                    // (c - 90) * (c - 65) <= 0 holds exactly for codes 65..90, 'A'..'Z', and the
                    // second product does the same for 97..122. e and E are excluded because they
                    // mark exponents inside numbers. Example: 'M' (77) gives -13 * 12 = -156.
                    if (((ch.code - 90) * (ch.code - 65) <= 0 || (ch.code - 122) * (ch.code - 97) <= 0) && ch != 'e'
                        && ch != 'E') {
                        break
                    }
                    end++
                }
                // Whitespace around the segment is trimmed, and a segment that is empty after
                // trimming adds no node.
                val segment = pathData.substring(start, end).trim()
                if (!segment.isEmpty()) {
                    // z and Z carry no numbers; every other segment is parsed from its second
                    // character onward.
                    val values: FloatArray = if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // Sized to the segment length, which bounds how many numbers it can
                            // hold, then cut down by resizeArray to the count actually parsed.
                            val results = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            var position = 1
                            while (position < length) {
                                var afterExponent = false
                                var seenDot = false
                                var endOfNumber = false
                                var startsNextNumber = false
                                var current = position
                                while (current < segment.length) {
                                    val ch = segment[current]
                                    // A space or comma ends the current number and is skipped. A
                                    // '-' ends it and starts the next number unless it is the
                                    // token's first character or follows an exponent, and a second
                                    // '.' does the same, so "0.5.5" reads as 0.5 and .5.
                                    if (ch != ' ') {
                                        if (ch != 'E' && ch != 'e') {
                                            when (ch) {
                                                ',' -> {
                                                    afterExponent = false
                                                    endOfNumber = true
                                                }
                                                '-' -> {
                                                    if (current != position && !afterExponent) {
                                                        afterExponent = false
                                                        endOfNumber = true
                                                        startsNextNumber = true
                                                    } else {
                                                        afterExponent = false
                                                    }
                                                }
                                                '.' -> {
                                                    if (!seenDot) {
                                                        afterExponent = false
                                                        seenDot = true
                                                    } else {
                                                        afterExponent = false
                                                        endOfNumber = true
                                                        startsNextNumber = true
                                                    }
                                                }
                                                else -> afterExponent = false
                                            }
                                        } else {
                                            // afterExponent stays true only for the character
                                            // right after e or E, so "1e-3" keeps its minus sign.
                                            afterExponent = true
                                        }
                                    } else {
                                        afterExponent = false
                                        endOfNumber = true
                                    }
                                    if (endOfNumber) {
                                        break
                                    }
                                    current++
                                }
                                // Empty tokens, such as those between consecutive separators,
                                // produce no value.
                                if (position < current) {
                                    results[count] = java.lang.Float.parseFloat(segment.substring(position, current))
                                    count++
                                }
                                // A delimiter that begins the next number is not skipped. Example:
                                // "M10-5.5.5" yields M with 10, -5.5 and 0.5.
                                if (startsNextNumber) {
                                    position = current
                                } else {
                                    position = current + 1
                                }
                            }
                            resizeArray(results, count)
                        } catch (e: NumberFormatException) {
                            // Parse failures come out as a RuntimeException that quotes the
                            // failing segment.
                            throw RuntimeException(A.i_2.H("error in parsing \"", segment, "\""), e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    val type = segment[0]
                    nodes.add(D1.e_2(type, values))
                }
                start = end
                end++
            }
            // After the loop, a single trailing command letter, such as the z in "M0 0z", still
            // becomes a node with no values.
            if (end - start == 1 && start < pathData.length) {
                val type = pathData[start]
                val values = FloatArray(0)
                nodes.add(D1.e_2(type, values))
            }
            return nodes.toTypedArray()
        }

        @JvmStatic
        fun createPathFromPathData(pathData: String): Path {
            val path = Path()
            val nodes = createNodesFromPathData(pathData)
            // Errors from createNodesFromPathData propagate unwrapped; only a RuntimeException
            // from D1.e_2.b(nodes, path) is rewrapped with the whole path string.
            try {
                D1.e_2.b(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing " + pathData, e)
            }
        }

        @JvmStatic
        fun deepCopyNodes(source: Array<D1.e_2>): Array<D1.e_2?> {
            // Each element is rebuilt through the D1.e_2 constructor that takes another node, so
            // the result keeps the length and order of source.
            val copy = arrayOfNulls<D1.e_2>(source.size)
            for (index in source.indices) {
                copy[index] = D1.e_2(source[index])
            }
            return copy
        }

        // Builds the component context (lifecycle, state keeper, instance keeper, back handler) for an activity.
        @JvmStatic
        fun defaultComponentContext(activity: i.k_2): T5.f_2 {
            val discardSavedState = N5.p_2(23)
            val onBackPressedDispatcher = activity.onBackPressedDispatcher
            val backHandler = h6.g_2()
            // The back handler is registered with the activity's dispatcher through a B_2 wrapper
            // before any saved state is read.
            onBackPressedDispatcher.b(B_2(backHandler))
            val savedStateRegistry = activity.savedStateRegistry
            val bundle = savedStateRegistry.a("STATE_KEEPER_STATE")
            var savedState: k6.i_2? = null
            if (bundle != null) {
                val strategy = k6.i_2.Companion.serializer() as da.b_2
                val classLoader = bundle.classLoader
                // The bundle's class loader is swapped for the one that loaded k6.m_2 while the
                // parcelable is read, and the finally block puts the old loader back even if
                // reading throws.
                val parcelable = try {
                    bundle.classLoader = k6.m_2::class.java.classLoader
                    bundle.getParcelable<k6.m_2>("STATE_KEEPER_STATE")
                } finally {
                    bundle.classLoader = classLoader
                }
                var restored: Any?
                if (parcelable != null) {
                    // The restored state comes from parcelable.a when set, or else from decoding
                    // the bytes in parcelable.b with the k6.i_2 serializer through k6.k_2.r.
                    // Missing data leaves savedState null.
                    restored = parcelable.a
                    if (restored == null) {
                        val bytes = (parcelable.b as j9.h_2).value as ByteArray?
                        if (bytes != null) {
                            restored = k6.k_2.r(bytes, strategy)
                        } else {
                            restored = null
                        }
                    }
                } else {
                    restored = null
                }
                val state = restored as k6.i_2?
                if (state != null) {
                    savedState = state
                }
            }
            val stateKeeper = k6.f_2(savedState)
            // The same key is then passed to savedStateRegistry.c with a k6.a_2 that pairs
            // discardSavedState with the new state keeper.
            savedStateRegistry.c("STATE_KEEPER_STATE", k6.a_2(discardSavedState, stateKeeper))
            val markerSerializer = r0_2.a
            // The marker is read before stateKeeper.c stores a new supplier for it. It is null
            // when nothing was restored under that key, which marks a first creation.
            val marker = stateKeeper.a(markerSerializer, "DefaultComponentContext_state_marker") as String?
            stateKeeper.c("DefaultComponentContext_state_marker", markerSerializer, N5.p_2(24))
            val lifecycle = activity.lifecycle
            val componentLifecycle = ha.q_2(lifecycle)
            val isFirstCreate = marker == null
            val viewModelStore = activity.viewModelStore
            val factory = androidx.fragment.app.M_2(4)
            val defaultCreationExtras = g2.a_2.b
            // The holder is fetched under the DefaultKey prefix plus the class's qualified name;
            // local and anonymous classes have no qualified name and throw.
            val provider = X(viewModelStore, factory, defaultCreationExtras)
            val modelClass = x_2.a(i6.a_2::class.java)
            val qualifiedName = modelClass.d()
            if (qualifiedName == null) {
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            }
            val holder = provider.H(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as i6.a_2
            // On a first creation, f() is called on the holder's existing instance keeper, which
            // is then replaced by a fresh J1.f_2(4). Otherwise the existing keeper is handed to
            // the context.
            if (isFirstCreate) {
                holder.b.f()
                holder.b = J1.f_2(4)
            }
            val instanceKeeper = holder.b
            return T5.f_2(componentLifecycle, stateKeeper, instanceKeeper, backHandler)
        }

        // Before API 28, routes a key event to the view that captured its key-down, if any.
        @JvmStatic
        fun dispatchBeforeHierarchy(view: View, event: KeyEvent): Boolean {
            val viewState = U_2.a
            // From API 28 on, it returns false without touching the view.
            if (Build.VERSION.SDK_INT < 28) {
                val managers = L1.T_2.d
                var manager = view.getTag(2131231181) as L1.T_2?
                var reference: Reference<*>? = null
                // A per-view manager is stored as a view tag on first use. It holds the last event
                // seen and a SparseArray of captured views keyed by key code.
                if (manager == null) {
                    manager = L1.T_2()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    view.setTag(2131231181, manager)
                }
                val lastEvent = manager.c
                // Seeing the same KeyEvent object again, tracked through a WeakReference, skips
                // the lookup and returns false, so each event is routed at most once per view.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val capturedViews = manager.b
                    // Action 1 is KeyEvent.ACTION_UP. A captured entry for that key code is
                    // removed on release, while other actions look the entry up without removing
                    // it.
                    if (event.action == 1) {
                        val indexOfKey = capturedViews.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedViews.valueAt(indexOfKey)
                            capturedViews.removeAt(indexOfKey)
                        }
                    }
                    if (reference == null) {
                        reference = capturedViews.get(event.keyCode)
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131231182) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    listeners[lastIndex]
                                    throw ClassCastException()
                                }
                            }
                        }
                        // Any reference found returns true and so consumes the event, even when
                        // its view has been collected or is detached.
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun dispatchKeyEvent(component: L1.j?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            var handled = false
            // A null component returns false. From API 28 the component's own
            // superDispatchKeyEvent is used directly.
            if (component != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    return component.superDispatchKeyEvent(event)
                }
                val isActivity = callback is Activity
                val noState: KeyEvent.DispatcherState? = null
                var result = true
                if (isActivity) {
                    val activity = callback as Activity
                    activity.onUserInteraction()
                    val window = activity.window
                    // Feature 8 is Window.FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU. Only
                    // that combination, with an action bar present, offers the event to
                    // onMenuKeyEvent first.
                    if (window.hasFeature(8)) {
                        val actionBar = activity.actionBar
                        if (event.keyCode == 82 && actionBar != null) {
                            // The reflective lookup runs until menuKeyMethodResolved is set, and
                            // that happens even when the method is missing, so later menu keys
                            // reuse the cached result.
                            if (!menuKeyMethodResolved) {
                                try {
                                    onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (e: NoSuchMethodException) {
                                }
                                menuKeyMethodResolved = true
                            }
                            val method = onMenuKeyEventMethod
                            if (method != null) {
                                // Errors from invoking the method are ignored and leave handled
                                // false; a true result returns at once.
                                try {
                                    val value = method.invoke(actionBar, event)
                                    if (value != null) {
                                        handled = value as Boolean
                                    }
                                } catch (e: IllegalAccessException) {
                                } catch (e: InvocationTargetException) {
                                }
                            }
                            if (handled) {
                                return result
                            }
                        }
                    }
                    // The window gets the event first. If it declines and U_2.d declines for the
                    // decor view, KeyEvent.dispatch sends it to the activity with the decor's
                    // dispatcher state, or with none when there is no decor view. The result is
                    // true unless that final dispatch returns false.
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView = window.decorView
                        if (!U_2.d(decorView, event)) {
                            result = event.dispatch(activity, if (decorView != null) decorView.keyDispatcherState else noState,
                                activity)
                        }
                    }
                    return result
                }
                if (callback is Dialog) {
                    val dialog = callback
                    // mOnKeyListener is looked up with the same resolved-flag pattern and made
                    // accessible. A missing field, or an IllegalAccessException on reading it,
                    // leaves the listener null.
                    if (!keyListenerFieldResolved) {
                        try {
                            val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            keyListenerField = field
                            field.isAccessible = true
                        } catch (e: NoSuchFieldException) {
                        }
                        keyListenerFieldResolved = true
                    }
                    val field = keyListenerField
                    val listener: DialogInterface.OnKeyListener?
                    if (field != null) {
                        listener = try {
                            field.get(dialog) as DialogInterface.OnKeyListener?
                        } catch (e: IllegalAccessException) {
                            null
                        }
                    } else {
                        listener = null
                    }
                    // A listener that consumes the key short-circuits to true. Otherwise the
                    // dialog's window, then U_2.d, then KeyEvent.dispatch with the dialog get the
                    // event, and the !! throws if the dialog has no window.
                    if (listener == null || !listener.onKey(dialog, event.keyCode, event)) {
                        val window = dialog.window!!
                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView = window.decorView
                            if (!U_2.d(decorView, event)) {
                                result = event.dispatch(dialog, if (decorView != null) decorView.keyDispatcherState else noState,
                                    dialog)
                            }
                        }
                    }
                    return result
                }
                // For any other callback, a non-null view is offered the event through U_2.d; if
                // there is no view or it declines, the component's superDispatchKeyEvent decides.
                if (view != null && U_2.d(view, event) || component.superDispatchKeyEvent(event)) {
                    return true
                }
            }
            return false
        }
    }
}
