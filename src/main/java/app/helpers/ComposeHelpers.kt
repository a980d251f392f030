/*
 * Collects static helpers in the companion of an abstract class: UI functions driven by a composer
 * object for a search flow and an editor form, a resource loader that turns vector XML or bitmaps
 * into painters, serializer lookups, file and socket stream wrappers, and byte, string,
 * text-selection and permission utilities. Each UI function follows the same pattern. It folds a
 * check result for each argument into a dirty bit mask and passes a skip test to composer.R. It
 * caches lambdas and state by comparing composer.M() with m_2.a, and ends by storing an object
 * built from its own arguments in composer.s()?.d. searchScreen chooses options, editing or result
 * content by the type of the screen value, then a matching toolbar; editorScreen chooses between
 * editorForm and a retry view. Apart from loadPainter, which fills a shared resource-value cache
 * and a weakly held vector cache, the helpers keep no state between calls.
 */
@file:Suppress("UNCHECKED_CAST")

package app.helpers

import A.I_2
import A.M0_2
import A.R0_2
import A.a1_2
import A.g1_2
import A.r1_2
import B0.G_2
import B0.L_2
import D.D0_2
import D.F0_2
import D.d_2
import D.e0_2
import D.i_2
import D.j0_2
import D.u_2
import D.z0_2
import F9.k_2
import Ia.c_2
import J9.C_2
import J9.P_2
import J9.b0_2
import K8.E_2
import O0.f_2
import P1.g_2
import Q4.J_2
import Q4.O_2
import V.z_2
import V4.p_2
import V4.q_2
import V4.t_2
import W.A3_2
import W.L1_2
import W.N_2
import W.S2_2
import W.U0_2
import W.U_2
import W.X2_2
import W.d0_2
import W.f0_2
import W.l3_2
import W.u2_2
import W.v3_2
import W.z3_2
import Z0.F_2
import a0.N0_2
import a0.Z_2
import a0.h_2
import a0.m_2
import a0.r_2
import android.app.AppOpsManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.util.Xml
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalImageVectorCache
import androidx.compose.ui.platform.LocalResourceIdCache
import androidx.compose.ui.platform.LocalResources
import e1.w_2
import app.html2.q0_2
import ha.c0_2
import ha.k0_2
import ha.l0_2
import ha.m0_2
import io.ktor.utils.io.S_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.logging.Level
import app.compose.helpers.B_2
import app.compose.helpers.H_2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import org.xmlpull.v1.XmlPullParserException
import app.focus.s_2
import v0.M_2
import v0.n_2
import y.y_2

/**
 * Subclasses supply the abstract hooks; the one concrete instance method, w, checks the input
 * buffer and forwards it to decode.
 */
abstract class ComposeHelpers : g_2 {

    /**
     * input.e must be non-null or the !! throws; the condition handed to n2.b_2.c requires a
     * buffer at position 0 whose backing array exists and starts at offset 0, so decode can read
     * data.array() from index 0 as the first byte. decode's result is returned unchanged.
     */
    override fun w(input: Q2.a_2): k2.B_2 {
        val data = input.e!!
        n2.b_2.c(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decode(input, data)
    }

    abstract fun processFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun setActive(active: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun wrapTransformation(method: TransformationMethod?): TransformationMethod?

    abstract fun decode(input: Q2.a_2, data: ByteBuffer): k2.B_2

    companion object {

        /**
         * An fa.b_2 yields its field b directly, and an m0_2 recurses into its field a, so nested
         * m0_2 wrappers are peeled one level per call until an fa.b_2 ends the chain. Any other
         * type, at any depth, gives null.
         */
        @JvmStatic
        fun fa.g_2.capturedKClass(): KClass<*>? {
            if (this is fa.b_2) {
                return this.b
            }
            if (this is m0_2) {
                return this.a.capturedKClass()
            }
            return null
        }

        /**
         * Looks up android.text.EmojiConsistency by reflection and calls its static
         * getEmojiConsistencySet. The result is kept only when it is a Set whose elements are all
         * IntArray. A missing class or method, an invocation error, a non-set result or a single
         * non-IntArray element all give an empty set, so callers never receive partial data.
         */
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            return try {
                val clazz = Class.forName("android.text.EmojiConsistency")
                val method = clazz.getMethod("getEmojiConsistencySet")
                (method.invoke(null) as? Set<*>)?.takeIf { set -> set.all { it is IntArray } }
                    ?: emptySet<Any>()
            } catch (_: Throwable) {
                emptySet<Any>()
            }
        }

        @JvmStatic
        fun charsetName(charset: Charset): String = charset.name()

        /**
         * Throws c_2 with a fixed message when value is false and returns normally otherwise;
         * checkNotEmpty and checkNotNull below follow the same shape.
         */
        @JvmStatic
        fun checkTrue(value: Boolean) {
            if (!value) throw c_2("Must be true")
        }

        /** Starts a lazily driven iterator whose elements are produced by [block]. */
        @JvmStatic
        fun buildIterator(block: (Any?, Any?) -> Any?): k_2<Any?> {
            val iterator = k_2<Any?>()
            // The new iterator is passed twice to l1.a_2.e together with block, and the result is
            // stored in the iterator's field c before the iterator is returned.
            iterator.c = l1.a_2.e(iterator, iterator, block)
            return iterator
        }

        /**
         * Draws the result list for a p_2 state: the title comes from state.a through l1.a_2.q,
         * and a content lambda A.k_2 built from the title, state and viewModel is handed to
         * a.a_2.f with a bottom padding from H_2.m.
         */
        @JvmStatic
        fun resultList(state: p_2, viewModel: U4.a_2, composer: r_2, changed: Int) {
            composer.b0(338182651)
            var dirty: Int
            // The lowest slot (bits 0x6) belongs to state. If the caller left it at 0 the check is
            // made here, with bit 8 of changed choosing composer.h over composer.f, and the result
            // is recorded as 4 for true and 2 for false.
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.f(state) else composer.h(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // viewModel uses the next slot, 0x30: 32 for a true composer.h result and 16 for
            // false. The check is skipped when the caller already filled those bits.
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(viewModel)) 32 else 16
            }
            // 0x13 keeps bit 0 and the low bit of each slot. The masked value is 18 (16 + 2) only
            // when both checks returned false and bit 0 is clear, so that is the only case in
            // which composer.R gets false as its second argument. Example: changed = 0 with both
            // checks false gives dirty 18.
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                val title = l1.a_2.q(state.a, composer)
                val modifier = H6.g_2.E(composer, F0_2.a)
                val contentPadding = d_2.e(0.0f, 0.0f, 0.0f, H_2.m(composer), 7)
                // The content lambda is rebuilt when the title check is true, when state's slot
                // reads 4 (or bit 8 is set and composer.h(state) is true), or when the viewModel
                // check is true. It is also rebuilt while the stored slot still holds m_2.a;
                // otherwise the lambda from composer.M() is reused.
                val invalid = composer.f(title) or
                    ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.h(state)) or
                    composer.h(viewModel)
                var content = composer.M()
                if (invalid || content === m_2.a) {
                    content = A.k_2(title, state, viewModel, 19)
                    composer.k0(content)
                }
                a.a_2.f(0, 506, null, null, contentPadding, null, composer, null, modifier, content as (Any?) -> Unit, null, false)
            } else {
                composer.U()
            }
            // When composer.s() is non-null, its d field gets a C4.c_2 holding the original
            // changed value (not dirty), the constant 4 and both arguments. The same assignment
            // ends every UI function in this class, each with its own object.
            composer.s()?.d = C4.c_2(changed, 4, state, viewModel)
        }

        /**
         * Lays out a row of two text boxes for a q_2 state. The texts come from state.d.a and
         * state.d.b, and the background colors from state.b and state.c. The callbacks onFirst and
         * onSecond are attached only to the boxes whose flag texts.d.c or texts.e.c is false.
         */
        @JvmStatic
        fun actionButtons(state: q_2, onFirst: () -> Unit, onSecond: () -> Unit, composer: r_2, changed: Int) {
            composer.b0(-2005276395)
            // All three checks run unconditionally and are or-ed into changed: 4 or 2 for state,
            // 32 or 16 for onFirst, 256 or 128 for onSecond. 0x93 keeps bit 0 and each slot's low
            // bit, and 146 = 128 + 16 + 2 is the case where all three checks were false.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or
                (if (composer.h(onFirst)) 32 else 16) or (if (composer.h(onSecond)) 256 else 128)
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                val fillWidth = F0_2.a
                val modifier = d_2.m(fillWidth)
                val rowPolicy = z0_2.a(i_2.a, o0.c_2.j, composer, 0)
                // The 64-bit T value is folded to 32 bits by xor-ing its high half onto its low
                // half. Example: 0x0000000100000002 gives 1 xor 2 = 3. The same fold comes before
                // every node opening in this class.
                val keyHash = composer.T
                val compositeKey = ((keyHash ushr 32) xor keyHash).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, modifier)
                val factory = f_2.b
                // Node opening sequence: composer.d0(), then composer.k(factory) when composer.S
                // is true or composer.n0() otherwise, then the h_2 calls that pass the policy,
                // local map, key and materialized modifier with the f_2 setters. In each branch of
                // this class every such opening is followed later by one composer.q(true).
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, rowPolicy, f_2.f)
                h_2.C(composer, localMap, f_2.e)
                h_2.u(composer, compositeKey, f_2.g)
                h_2.y(composer, f_2.h)
                h_2.C(composer, materialized, f_2.d)
                val fillMaxSize = F0_2.b
                // The positive-weight guard and the clamp to Float.MAX_VALUE run on the literal
                // 1.0, so firstWeight is 1.0; the second box repeats them with 2.0.
                if (!(1.0f > 0.0)) {
                    E.a_2.a("invalid weight; must be greater than zero")
                }
                val firstWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                var firstModifier = fillMaxSize.b(j0_2(firstWeight, true))
                val texts = state.d
                // onFirst reaches y_2.g only when texts.d.c is false; when the flag is set the box
                // is built without it.
                if (!texts.d.c) {
                    firstModifier = y_2.g(firstModifier, false, null, onFirst, 15)
                }
                val firstColor = state.b
                // With no color in state.b the background is v0.r_2.i. Otherwise the color's a, b
                // and c components are passed to v0.y_2.d together with 153 when texts.d.b() is
                // true, or 80 when it is false.
                val firstBackground = if (firstColor != null) {
                    val alpha = if (texts.d.b()) 153 else 80
                    v0.y_2.d(firstColor.a, firstColor.b, firstColor.c, alpha)
                } else {
                    v0.r_2.i
                }
                val shape = v0.y_2.b
                val firstBox = y_2.d(firstModifier, firstBackground, shape)
                val spacing = e5.q_2.a
                val start = (composer.j(spacing) as e5.p_2).a
                val top = (composer.j(spacing) as e5.p_2).a
                val end = (composer.j(spacing) as e5.p_2).a
                val half = 2f
                // Only the shared edge is halved. With a spacing of 16, the first box gets 16, 16
                // and 8 as its first three padding values and the second box gets 8, 16 and 16, so
                // the two halves add up to one full spacing between the boxes.
                val firstPadded = d_2.y(firstBox, start, top, end / half, 0.0f, 8)
                val disabled = texts.d.c
                val defaultWeight = k1.l_2.b
                val activeWeight = k1.l_2.d
                // When texts.d.c is true the text gets k1.l_2.d, otherwise k1.l_2.b; the same flag
                // also decided whether the click handler was attached.
                val firstFontWeight = if (disabled) activeWeight else defaultWeight
                v3_2.b(texts.a, firstPadded, 0L, 0L, 0L, firstFontWeight, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130812)
                if (!(2.0f > 0.0)) {
                    E.a_2.a("invalid weight; must be greater than zero")
                }
                val secondWeight = if (2.0f > Float.MAX_VALUE) Float.MAX_VALUE else 2.0f
                // The second box repeats the first box's steps with j0_2(2.0), onSecond, state.c
                // and the texts.e flags, halving its first padding value instead of its third.
                var secondModifier = fillMaxSize.b(j0_2(secondWeight, true))
                if (!texts.e.c) {
                    secondModifier = y_2.g(secondModifier, false, null, onSecond, 15)
                }
                val secondColor = state.c
                val secondBackground = if (secondColor != null) {
                    val alpha = if (texts.e.b()) 153 else 80
                    v0.y_2.d(secondColor.a, secondColor.b, secondColor.c, alpha)
                } else {
                    v0.r_2.i
                }
                val secondPadded = d_2.y(
                    y_2.d(secondModifier, secondBackground, shape),
                    (composer.j(spacing) as e5.p_2).a / half,
                    (composer.j(spacing) as e5.p_2).a,
                    (composer.j(spacing) as e5.p_2).a,
                    0.0f,
                    8
                )
                val secondFontWeight = if (texts.e.c) activeWeight else defaultWeight
                v3_2.b(texts.b, secondPadded, 0L, 0L, 0L, secondFontWeight, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130812)
                composer.q(true)
            } else {
                composer.U()
            }
            // The stored a1_2 holds state, both callbacks, the original changed value and the
            // constant 8.
            composer.s()?.d = a1_2(state, onFirst, onSecond, changed, 8)
        }

        @JvmStatic
        fun checkNotEmpty(s: String?) {
            // Both null and "" are rejected; a string made only of spaces passes.
            if (s == null || s.isEmpty()) throw c_2("String must not be empty")
        }

        @JvmStatic
        fun checkNotEmptyWithMessage(s: String?, message: String) {
            // Same test as checkNotEmpty, but the caller's message goes into the thrown c_2.
            if (s == null || s.isEmpty()) throw c_2(message)
        }

        @JvmStatic
        fun checkNotNull(o: Any?) {
            if (o == null) throw c_2("Object must not be null")
        }

        @JvmStatic
        fun ensureDirectory(file: File) {
            // Three outcomes: an existing directory returns at once, an existing non-directory
            // throws IOException, and a missing path is created with mkdirs, which also creates
            // absent parents. If mkdirs returns false, IOException is thrown.
            if (file.exists()) {
                if (!file.isDirectory) throw IOException("$file is not a directory")
            } else if (!file.mkdirs()) {
                throw IOException("Can't create $file")
            }
        }

        /**
         * Writes one of four content kinds and returns either content itself or a K8.f_2 pairing
         * it with a new channel. Types are tested in a fixed order: U8.e_2, then U8.f_2, U8.c_2
         * and P8.b_2. Any other type throws C3.c_2.
         */
        @JvmStatic
        suspend fun writeContent(content: U8.g_2, channel: io.ktor.utils.io.m_2): Any {
            if (content !is U8.e_2) {
                if (content is U8.f_2) {
                    // For U8.f_2 a new io.ktor.utils.io.m_2(false) is created, and X8.r_2.g
                    // receives content.e(), the given channel and the new channel. The caller gets
                    // the new channel back inside K8.f_2.
                    val output = io.ktor.utils.io.m_2(false)
                    X8.r_2.g(content.e(), channel, output)
                    return K8.f_2(content, output)
                }
                if (content is U8.c_2) {
                    val output = io.ktor.utils.io.m_2(false)
                    // For U8.c_2 the E_2 writer is passed to S_2.B with b0_2.a and P_2.a. The b
                    // field of the result, cast to the channel type, takes the place of
                    // content.e() in the same X8.r_2.g call; a different runtime type makes the
                    // cast throw.
                    val writer = E_2(content, null)
                    X8.r_2.g(S_2.B(b0_2.a, P_2.a, writer, 2).b as io.ktor.utils.io.m_2, channel, output)
                    return K8.f_2(content, output)
                }
                if (content !is P8.b_2) {
                    throw C3.c_2()
                }
                // A P8.b_2 supplies no bytes here: channel.c() is called and content is returned
                // as is.
                channel.c()
                return content
            }
            // For U8.e_2 the whole array from content.e() is written with its full length, and
            // only then is channel.c() called.
            val bytes = content.e()
            S_2.x(channel, bytes, bytes.size)
            channel.c()
            return content
        }

        /**
         * Wraps first and second in a two-element list, keeping that order.
         */
        @JvmStatic
        fun groupOf(first: V8.c_2, second: V8.c_2): V8.d_2 = V8.d_2(listOf(first, second))

        /**
         * Resolves a resource id to a painter. The id's TypedValue is cached in the
         * LocalResourceIdCache object. A string value ending in .xml goes through the vector
         * branch, which parses the XML once per theme and id and keeps the result behind a
         * WeakReference. Any other value is loaded as a bitmap and held in the composer's slot.
         */
        @JvmStatic
        fun loadPainter(id: Int, composer: r_2): A0.c_2 {
            val context = composer.j(LocalContext) as Context
            val resources = composer.j(LocalResources) as Resources
            val valueCache = composer.j(LocalResourceIdCache) as U0.d_2
            val value: TypedValue
            // Lookup and insert happen under one lock on valueCache, so concurrent callers see
            // either the stored value or a complete insert. getValue is called with resolveRefs
            // true, so references are followed to the final value.
            synchronized(valueCache) {
                var cached = valueCache.a.b(id) as TypedValue?
                if (cached == null) {
                    cached = TypedValue()
                    resources.getValue(id, cached, true)
                    val map = valueCache.a
                    // map.d(id) returns the slot index, and the id and value are written into the
                    // parallel arrays b and c at that index.
                    val index = map.d(id)
                    map.b[index] = id
                    map.c[index] = cached
                }
                value = cached
            }
            val path = value.string
            // A null value.string fails this test and goes to the bitmap branch, where path
            // appears as null in any error message.
            if (path != null && path.endsWith(".xml")) {
                // Each branch opens its own composer.a0 group with a distinct constant, and both
                // branches call composer.q(false) just before returning.
                composer.a0(-1771798434)
                val theme = context.theme
                val changingConfigurations = value.changingConfigurations
                val vectorCache = composer.j(LocalImageVectorCache) as U0.c_2
                // Entries are keyed by theme and id together, so the same id under another theme
                // is parsed separately.
                val key = U0.b_2(theme, id)
                val reference = vectorCache.a.get(key) as WeakReference<*>?
                var entry: U0.a_2? = if (reference != null) reference.get() as U0.a_2? else null
                if (entry == null) {
                    val xml = resources.getXml(id)
                    var next = xml.next()
                    // Events are skipped until 2 (the start tag the exception below refers to) or
                    // 1; reaching 1 first throws XmlPullParserException.
                    while (next != 2 && next != 1) {
                        next = xml.next()
                    }
                    if (next != 2) {
                        throw XmlPullParserException("No start tag found")
                    }
                    // Only a root tag named vector is accepted; any other root throws
                    // IllegalArgumentException.
                    if (xml.name != "vector") {
                        throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                    }
                    val attrs = Xml.asAttributeSet(xml)
                    val parser = C0.a_2(xml)
                    val array = C1.b_2.i(resources, theme, attrs, C0.b_2.a)
                    parser.b(array.changingConfigurations)
                    // autoMirrored is read from index 5 only when C1.b_2.f finds the attribute on
                    // the tag; otherwise it is false and the array is not consulted.
                    val autoMirrored = if (!C1.b_2.f(xml, "autoMirrored")) false else array.getBoolean(5, false)
                    // After each read the array's changingConfigurations is passed to parser.b.
                    // parser.b is read back at the end and or-ed into the cache entry.
                    parser.b(array.changingConfigurations)
                    val viewportWidth = parser.a(array, "viewportWidth", 7, 0.0f)
                    val viewportHeight = parser.a(array, "viewportHeight", 8, 0.0f)
                    // Both viewport sizes must be strictly greater than 0. The default 0, used
                    // when the attribute is missing, throws with the array's position description
                    // in front of the message.
                    if (viewportWidth <= 0.0f) {
                        throw XmlPullParserException(array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0")
                    }
                    if (viewportHeight <= 0.0f) {
                        throw XmlPullParserException(array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0")
                    }
                    // width and height default to 0 when absent; both are divided by display
                    // density below.
                    val width = array.getDimension(3, 0.0f)
                    parser.b(array.changingConfigurations)
                    val height = array.getDimension(2, 0.0f)
                    parser.b(array.changingConfigurations)
                    val tint: Long
                    // No value at index 1 gives v0.r_2.j_2, and so does a value of type 2.
                    // Otherwise the color list from C1.b_2.c supplies its default color, or j_2
                    // when the list is null.
                    if (array.hasValue(1)) {
                        val tintValue = TypedValue()
                        array.getValue(1, tintValue)
                        if (tintValue.type == 2) {
                            tint = v0.r_2.j_2
                        } else {
                            val list = C1.b_2.c(array, xml, theme)
                            parser.b(array.changingConfigurations)
                            tint = if (list != null) v0.y_2.c(list.defaultColor) else v0.r_2.j_2
                        }
                    } else {
                        tint = v0.r_2.j_2
                    }
                    val tintMode = array.getInt(6, -1)
                    parser.b(array.changingConfigurations)
                    // The stored tint mode maps to the value passed to B0.e_2: 3, 5 and 9 map to
                    // themselves, 14 to 13, 15 to 14 and 16 to 12, while -1 (absent) and any
                    // unlisted value map to 5.
                    val blendMode = when (tintMode) {
                        -1 -> 5
                        3 -> 3
                        5 -> 5
                        9 -> 9
                        14 -> 13
                        15 -> 14
                        16 -> 12
                        else -> 5
                    }
                    // Example: a width of 48 pixels at displayMetrics.density 2.0 becomes 24.0.
                    // The viewport sizes are passed to the builder unscaled.
                    val scaledWidth = width / resources.displayMetrics.density
                    val scaledHeight = height / resources.displayMetrics.density
                    // The array is recycled only after its last read; every later read uses the
                    // group, path or clip arrays obtained inside the loop.
                    array.recycle()
                    // group and clip-path start tags push B0.d_2 nodes onto builder.i. A path is
                    // added to the j list of the node returned by f.e_2.v(builder.i, 1). A group
                    // end tag pops nodes into that same position.
                    val builder = B0.e_2(scaledWidth, scaledHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirrored, 1)
                    // clip-path elements open an extra group that is closed with the enclosing group
                    var openClipGroups = 0
                    // The loop runs until end of document (1), or until an end tag (3) at depth
                    // below 1. Each pass handles the current event and then advances with
                    // xml.next() at the bottom.
                    while (xml.eventType != 1 && (xml.depth >= 1 || xml.eventType != 3)) {
                        // pathData is reset on every event, so a group node always gets an empty
                        // list, and so does a path or clip-path whose string is null.
                        var pathData: List<*> = emptyList<Any>()
                        val parserXml = parser.a
                        val pathParser = parser.c
                        val eventType = parserXml.eventType
                        if (eventType != 2) {
                            // Only end tags named group pop nodes; end tags of path and clip-path
                            // pop nothing, which is why clip-path nodes are counted and popped
                            // here.
                            if (eventType == 3 && "group" == parserXml.name) {
                                // The closing group counts as one, so with k pending clip-paths k
                                // + 1 nodes are popped. Example: a group holding one clip-path and
                                // one path has pushed two nodes. At its end tag the counter goes
                                // from 1 to 2: the clip node is popped into the group first, then
                                // the group into its parent.
                                openClipGroups++
                                for (i in 0 until openClipGroups) {
                                    val nodes = builder.i
                                    if (builder.k) {
                                        L0.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    }
                                    // Each popped B0.d_2 is copied field by field into a G_2 and
                                    // appended to the children of the node that f.e_2.v(nodes, 1)
                                    // now returns.
                                    val group = nodes.removeAt(nodes.size - 1) as B0.d_2
                                    (f.e_2.v(nodes, 1) as B0.d_2).j.add(
                                        G_2(group.a, group.b, group.c, group.d, group.e, group.f, group.g, group.h, group.i, group.j)
                                    )
                                }
                                // The counter is cleared so the next group end tag counts only
                                // clip-paths opened after this one.
                                openClipGroups = 0
                            }
                        } else {
                            when (parserXml.name) {
                                "group" -> {
                                    // Defaults when attributes are absent: rotation, pivots and
                                    // translations 0, both scales 1, and an empty string for a
                                    // missing name.
                                    val groupArray = C1.b_2.i(resources, theme, attrs, C0.b_2.b)
                                    parser.b(groupArray.changingConfigurations)
                                    val rotation = parser.a(groupArray, "rotation", 5, 0.0f)
                                    val pivotX = groupArray.getFloat(1, 0.0f)
                                    parser.b(groupArray.changingConfigurations)
                                    val pivotY = groupArray.getFloat(2, 0.0f)
                                    parser.b(groupArray.changingConfigurations)
                                    val scaleX = parser.a(groupArray, "scaleX", 3, 1.0f)
                                    val scaleY = parser.a(groupArray, "scaleY", 4, 1.0f)
                                    val translateX = parser.a(groupArray, "translateX", 6, 0.0f)
                                    val translateY = parser.a(groupArray, "translateY", 7, 0.0f)
                                    val groupName = groupArray.getString(0)
                                    parser.b(groupArray.changingConfigurations)
                                    val name = groupName ?: ""
                                    groupArray.recycle()
                                    if (builder.k) {
                                        L0.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    }
                                    // The group gets the empty pathData list and the constant 512,
                                    // and is pushed so that later children attach to it until its
                                    // end tag.
                                    val group = B0.d_2(name, rotation, pivotX, pivotY, scaleX, scaleY, translateX, translateY, pathData, 512)
                                    builder.i.add(group)
                                }
                                "path" -> {
                                    val pathArray = C1.b_2.i(resources, theme, attrs, C0.b_2.c)
                                    parser.b(pathArray.changingConfigurations)
                                    // The tag must carry the android-namespace pathData attribute;
                                    // without it parsing stops with IllegalArgumentException.
                                    if (parserXml.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                                        throw IllegalArgumentException("No path data available")
                                    }
                                    val pathName = pathArray.getString(0)
                                    parser.b(pathArray.changingConfigurations)
                                    val name = pathName ?: ""
                                    val pathString = pathArray.getString(2)
                                    parser.b(pathArray.changingConfigurations)
                                    if (pathString != null) {
                                        // A.a_2.y converts the string, using the parser's c
                                        // object, into the node list stored in pathData.
                                        pathData = A.a_2.y(pathParser, pathString)
                                    }
                                    // The returned color object carries a shader in c and a color
                                    // int in b; strokeColor below has the same shape.
                                    val fillColor = C1.b_2.d(pathArray, parser.a, theme, "fillColor", 1)
                                    parser.b(pathArray.changingConfigurations)
                                    val fillAlpha = parser.a(pathArray, "fillAlpha", 12, 1.0f)
                                    val lineCapValue = if (!C1.b_2.f(parser.a, "strokeLineCap")) -1 else pathArray.getInt(8, -1)
                                    parser.b(pathArray.changingConfigurations)
                                    // Only 1 and 2 pass through; -1 (attribute absent) and any
                                    // other value become 0. strokeLineJoin uses the same mapping.
                                    val lineCap = when (lineCapValue) {
                                        1 -> 1
                                        2 -> 2
                                        else -> 0
                                    }
                                    val lineJoinValue = if (!C1.b_2.f(parser.a, "strokeLineJoin")) -1 else pathArray.getInt(9, -1)
                                    parser.b(pathArray.changingConfigurations)
                                    val lineJoin = when (lineJoinValue) {
                                        1 -> 1
                                        2 -> 2
                                        else -> 0
                                    }
                                    // Defaults when absent: miter limit 4, stroke width 1, both
                                    // alphas 1, trim end 1, trim start and trim offset 0, fill
                                    // type 0.
                                    val miterLimit = parser.a(pathArray, "strokeMiterLimit", 10, 4.0f)
                                    val strokeColor = C1.b_2.d(pathArray, parser.a, theme, "strokeColor", 3)
                                    parser.b(pathArray.changingConfigurations)
                                    val strokeAlpha = parser.a(pathArray, "strokeAlpha", 11, 1.0f)
                                    val strokeWidth = parser.a(pathArray, "strokeWidth", 4, 1.0f)
                                    val trimEnd = parser.a(pathArray, "trimPathEnd", 6, 1.0f)
                                    val trimOffset = parser.a(pathArray, "trimPathOffset", 7, 0.0f)
                                    val trimStart = parser.a(pathArray, "trimPathStart", 5, 0.0f)
                                    val fillTypeValue = if (!C1.b_2.f(parser.a, "fillType")) 0 else pathArray.getInt(13, 0)
                                    parser.b(pathArray.changingConfigurations)
                                    pathArray.recycle()
                                    val fillShader = fillColor.c as Shader?
                                    val fill: n_2? = if (fillShader != null || fillColor.b != 0) {
                                        if (fillShader != null) v0.o_2(fillShader) else M_2(v0.y_2.c(fillColor.b))
                                    } else {
                                        null
                                    }
                                    val strokeShader = strokeColor.c as Shader?
                                    val stroke: n_2? = if (strokeShader != null || strokeColor.b != 0) {
                                        if (strokeShader != null) v0.o_2(strokeShader) else M_2(v0.y_2.c(strokeColor.b))
                                    } else {
                                        null
                                    }
                                    // Any fill type value other than 0 becomes 1.
                                    val fillType = if (fillTypeValue == 0) 0 else 1
                                    if (builder.k) {
                                        L0.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    }
                                    (f.e_2.v(builder.i, 1) as B0.d_2).j.add(
                                        L_2(name, pathData, fillType, fill, fillAlpha, stroke, strokeAlpha, strokeWidth, lineCap, lineJoin, miterLimit, trimStart, trimEnd, trimOffset)
                                    )
                                }
                                "clip-path" -> {
                                    // clip-path reads its name from index 0 and its path string
                                    // from index 1. The node pushed below uses the same transform
                                    // values that group uses as defaults, and carries the clip's
                                    // pathData.
                                    val clipArray = C1.b_2.i(resources, theme, attrs, C0.b_2.d)
                                    parser.b(clipArray.changingConfigurations)
                                    val clipName = clipArray.getString(0)
                                    parser.b(clipArray.changingConfigurations)
                                    val name = clipName ?: ""
                                    val clipString = clipArray.getString(1)
                                    parser.b(clipArray.changingConfigurations)
                                    if (clipString != null) {
                                        pathData = A.a_2.y(pathParser, clipString)
                                    }
                                    clipArray.recycle()
                                    if (builder.k) {
                                        L0.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    }
                                    val group = B0.d_2(name, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, pathData, 512)
                                    builder.i.add(group)
                                    // The count makes the enclosing group's end tag pop this node
                                    // as well.
                                    openClipGroups++
                                }
                            }
                        }
                        xml.next()
                    }
                    // value.changingConfigurations from the resolved TypedValue is combined with
                    // everything passed to parser.b during the parse.
                    val configurations = changingConfigurations or parser.b
                    // builder.a() runs once per parse. The entry is held only through a
                    // WeakReference, so once it is cleared the next call parses the XML again.
                    entry = U0.a_2(builder.a(), configurations)
                    vectorCache.a.put(key, WeakReference(entry))
                }
                // The painter comes from B0.b_2.d with the entry's a field, whether the entry was
                // just parsed or found in the cache.
                val painter = B0.b_2.d(entry.a, composer)
                composer.q(false)
                return painter
            }
            composer.a0(-1771643000)
            val theme = context.theme
            // In the bitmap branch the image is reloaded when the path, id or theme check returns
            // true, or on the first pass while the slot holds m_2.a.
            val keysChanged = composer.f(path) or composer.d(id)
            val invalid = composer.f(theme) or keysChanged
            var image = composer.M()
            if (invalid || image === m_2.a) {
                try {
                    // getDrawable is called with a null theme. Any drawable that is not a
                    // BitmapDrawable fails the cast, and every exception in this block is rethrown
                    // as C3.c_2 naming the path.
                    val drawable = resources.getDrawable(id, null)
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    image = v0.f_2(bitmap)
                } catch (e: Exception) {
                    throw C3.c_2("Error attempting to load resource: $path", e)
                }
                composer.k0(image)
            }
            // A new A0.a_2 wraps the stored image on every call; only the image itself is kept
            // between passes.
            val painter = A0.a_2(image as v0.f_2)
            composer.q(false)
            return painter
        }

        /**
         * Picks a serializer for the receiver class from the type-argument serializers. List-like
         * classes use index 0 with flag 0, HashSet flag 1 and other sets flag 2. Maps use indices
         * 0 and 1, Map.Entry and Pair use flags 0 and 1, and Triple uses indices 0 to 2.
         * serializers must hold at least as many entries as the matched case reads, or indexing
         * throws.
         */
        @JvmStatic
        fun KClass<*>.builtinSerializer(
            serializers: ArrayList<da.b_2<Any?>>,
            elementClass: () -> Any?
        ): da.b_2<*>? {
            val serializer: da.b_2<*>? = when (this) {
                Collection::class, List::class, MutableList::class, ArrayList::class -> ha.d_2(serializers[0], 0)
                HashSet::class -> ha.d_2(serializers[0], 1)
                Set::class, MutableSet::class, LinkedHashSet::class -> ha.d_2(serializers[0], 2)
                HashMap::class -> ha.G_2(serializers[0], serializers[1], 0)
                Map::class, MutableMap::class, LinkedHashMap::class -> ha.G_2(serializers[0], serializers[1], 1)
                Map.Entry::class -> ha.V_2(serializers[0], serializers[1], 0)
                Pair::class -> ha.V_2(serializers[0], serializers[1], 1)
                Triple::class -> da.a_2(serializers[0], serializers[1], serializers[2])
                else -> if (this.java.isArray) {
                    l0_2(elementClass() as KClass<Any>, serializers[0])
                } else {
                    null
                }
            }
            // Any class that is neither listed nor an array falls back to c0_2.d with all
            // serializers spread as varargs, and its result is returned even when it is null.
            if (serializer == null) {
                return c0_2.d(this, *serializers.toTypedArray())
            }
            return serializer
        }

        /** Closes reader groups until [index] lies inside the current parent group. */
        @JvmStatic
        fun closeGroupsUntil(reader: N0_2, changes: a0.c_2, index: Int) {
            // The loop stops when index lies strictly between reader.v and reader.u_3, or when
            // both reader.v and index are 0. Example: with reader.v 5 and reader.u_3 12, index 7
            // returns at once, while index 5 or 12 runs another pass. Each pass calls reader.O(),
            // then changes.m() if reader.y(reader.v) is true, then reader.j(); there is no other
            // exit.
            while (true) {
                val parent = reader.v
                if (index > parent && index < reader.u_3 || parent == 0 && index == 0) {
                    return
                }
                reader.O()
                if (reader.y(reader.v)) {
                    changes.m()
                }
                reader.j()
            }
        }

        @JvmStatic
        fun A2.q_2.serializerFor(type: KType): da.b_2<Any?> {
            // Pa.j.h0 is asked with the flag true. A null result throws da.i_2 naming the class
            // from c0_2.j(type), or a placeholder text when the class has no name.
            val serializer = Pa.j.h0(this, type, true)
            if (serializer == null) {
                val kClass = c0_2.j(type)
                throw da.i_2(
                    A.i_2.H(
                        "Serializer for class '",
                        (kClass as kotlin.jvm.internal.e_2).e() ?: "<local class name not available>",
                        "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
                    )
                )
            }
            return serializer
        }

        @JvmStatic
        fun KClass<*>.serializerOrNull(): da.b_2<*>? {
            // c0_2.d is tried first; only when it returns null is the k0_2.a map consulted with
            // the class as key. null from both comes back as null.
            val serializer = c0_2.d(this)
            if (serializer == null) {
                return k0_2.a.get(this) as da.b_2<*>?
            }
            return serializer
        }

        @JvmStatic
        fun A2.q_2.serializersForParameters(typeArguments: List<KType>, failOnMissing: Boolean): ArrayList<da.b_2<Any?>>? {
            // Results keep the order of typeArguments. With failOnMissing each type goes through
            // serializerFor, so the first missing serializer throws. Without it, Pa.j.h0 is asked
            // with false, and the first null abandons the whole list and returns null instead of a
            // partial one.
            if (failOnMissing) {
                val serializers = ArrayList<da.b_2<Any?>>(typeArguments.size)
                for (type in typeArguments) {
                    serializers.add(serializerFor(type))
                }
                return serializers
            }
            val serializers = ArrayList<da.b_2<Any?>>(typeArguments.size)
            for (type in typeArguments) {
                val serializer = Pa.j.h0(this, type, false) ?: return null
                serializers.add(serializer)
            }
            return serializers
        }

        @JvmStatic
        fun setTintColor(drawable: Drawable, color: Int) { drawable.setTint(color) }

        @JvmStatic
        fun openFileOutput(file: File): Ea.c_2 {
            // FileOutputStream with append false truncates an existing file or creates a new one.
            // The stream is wrapped in Ea.c_2 mode 1 with a new Ea.G_2.
            val stream = FileOutputStream(file, false)
            return Ea.c_2(1, stream, Ea.G_2())
        }

        /**
         * Builds a full-size box holding a sheet tied to state. It creates a coroutine scope, an
         * H0.d_2 dispatcher and a P4.f_2 connection built from two bounds of the anchor keys. It
         * adds a pointer handler named touchUpDetector and passes anchors to f0_2.C with vertical
         * orientation. content is shown inside through f0_2.j.
         */
        @JvmStatic
        fun anchoredSheet(state: S2_2, anchors: Map<Float, *>, content: i0.e_2, composer: r_2, changed: Int) {
            composer.b0(-1499939959)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(anchors)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(content)) 256 else 128
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                var scopeValue = composer.M()
                val empty = m_2.a
                // The scope and the dispatcher are created only while their slots hold m_2.a, and
                // are never rebuilt after that.
                if (scopeValue === empty) {
                    scopeValue = h_2.o(composer)
                    composer.k0(scopeValue)
                }
                val coroutineScope = scopeValue as C_2
                var dispatcherValue = composer.M()
                if (dispatcherValue === empty) {
                    dispatcherValue = H0.d_2()
                    composer.k0(dispatcherValue)
                }
                val scrollDispatcher = dispatcherValue as H0.d_2
                val stateChanged = dirty and 0xe
                val anchorsChanged = composer.f(anchors)
                var connectionValue = composer.M()
                // The connection is rebuilt only when the anchors check returns true or the slot
                // is empty. The !! on each bound throws if k9.n_2.i0 or k9.n_2.h0 returns null for
                // the key set.
                if (anchorsChanged || connectionValue === empty) {
                    val firstBound: Float = k9.n_2.i0(anchors.keys)!!
                    val secondBound: Float = k9.n_2.h0(anchors.keys)!!
                    val connection = P4.f_2(state, firstBound, secondBound)
                    composer.k0(connection)
                    connectionValue = connection
                }
                val scrollConnection = connectionValue as P4.f_2
                val fillMaxSize = F0_2.c
                val boxPolicy = D.n_2.d(o0.c_2.h, false)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, fillMaxSize)
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                val fillMaxWidth = F0_2.a
                var offsetValue = composer.M()
                // stateChanged is the first slot of dirty; 4 means the state check returned true,
                // and then the I_2 offset lambda is rebuilt.
                if (stateChanged == 4 || offsetValue === empty) {
                    offsetValue = I_2(4, state)
                    composer.k0(offsetValue)
                }
                val sheetModifier = H0.f_2.a(
                    M0.y_2.k(fillMaxWidth, offsetValue as (Any?, Any?, Any?) -> Any?),
                    scrollConnection,
                    scrollDispatcher
                )
                // The K.Q_2 touch handler holds both state and the scope, so a true state slot or
                // a true scope check rebuilds it.
                val touchChanged = (stateChanged == 4) or composer.h(coroutineScope)
                var touchHandler = composer.M()
                if (touchChanged || touchHandler === empty) {
                    touchHandler = K.Q_2(1, state, coroutineScope)
                    composer.k0(touchHandler)
                }
                val touchModifier = I0.H_2.a(sheetModifier, "touchUpDetector", touchHandler as PointerInputEventHandler)
                val orientation = M0_2.Vertical
                var thresholds = composer.M()
                // thresholds is built once from D.b_2(11, 0) and reused for as long as the slot
                // lives.
                if (thresholds === empty) {
                    thresholds = D.b_2(11, 0.toByte())
                    composer.k0(thresholds)
                }
                val draggable = f0_2.C(touchModifier, state, anchors, orientation, false, false, thresholds as (Any?, Any?) -> Any?, null, 440)
                val innerPolicy = D.n_2.d(o0.c_2.a, false)
                val innerHash = composer.T
                val innerKey = (innerHash xor (innerHash ushr 32)).toInt()
                val innerLocalMap = composer.l()
                val innerMaterialized = o0.a_2.c(composer, draggable)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, innerPolicy, setMeasurePolicy)
                h_2.C(composer, innerLocalMap, setLocalMap)
                // For the inner box, t.E_2.z receives the key together with the composite-key and
                // initial setters, in place of the two h_2 calls used for the outer box.
                t.E_2.z(innerKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, innerMaterialized, setModifier)
                f0_2.j(fillMaxSize, null, 0L, 0L, W.M_2.a, i0.j.d(-1108561071, P4.c_2(content, 0), composer), composer, 1572870, 30)
                // Two closings, one for each box opened above.
                composer.q(true)
                composer.q(true)
            } else {
                composer.U()
            }
            composer.s()?.d = D.M_2(state, anchors, content, changed, 8)
        }

        /**
         * Opens the file for reading and wraps it with the shared Ea.G_2.d rather than a new
         * Ea.G_2. A missing file makes the FileInputStream constructor throw
         * FileNotFoundException.
         */
        @JvmStatic
        fun openFileInput(file: File): Ea.d_2 = Ea.d_2(1, FileInputStream(file), Ea.G_2.d)

        /**
         * Renders the editable form. It shows name, label and description fields, then one row for
         * each description segment, with a remove control where the segment allows it. A locked
         * form (form.g) adds a row with a retry action. A suggestion list follows, and a focus
         * effect is registered when form.i is set.
         */
        @JvmStatic
        fun editorForm(viewModel: B4.b_2, form: D4.m_2, composer: r_2, changed: Int) {
            val suggestions = form.h
            val focusTarget = form.i
            val description = form.d
            val locked = form.g
            val topAlignment = o0.c_2.j
            composer.b0(676049357)
            val dirty: Int
            if ((changed and 6) == 0) {
                // As in resultList, bit 8 of changed chooses composer.h over composer.f for
                // viewModel's check.
                dirty = changed or (if (if ((changed and 8) == 0) composer.f(viewModel) else composer.h(viewModel)) 4 else 2)
            } else {
                dirty = changed
            }
            val dirtyAll = if ((changed and 0x30) == 0) dirty or (if (composer.h(form)) 32 else 16) else dirty
            if (composer.R(dirtyAll and 1, (dirtyAll and 0x13) != 18)) {
                var focusValue = composer.M()
                val empty = m_2.a
                // The focus requester, the three text states and the scope are created only while
                // their slots hold m_2.a. After that the stored values are reused even when a
                // later form has different texts.
                if (focusValue === empty) {
                    focusValue = s_2()
                    composer.k0(focusValue)
                }
                val focusRequester = focusValue as s_2
                val scrollState = y_2.l(composer)
                val focusManager = composer.j(P0.n0_2.i) as t0.l_2
                var nameValue = composer.M()
                if (nameValue === empty) {
                    val name = form.a
                    val length = name.length
                    // The initial value is w_2(4, F_2.b(length, length), text); for a name "abc"
                    // that is F_2.b(3, 3).
                    nameValue = h_2.w(w_2(4, F_2.b(length, length), name))
                    composer.k0(nameValue)
                }
                val nameState = nameValue as Z_2<w_2>
                var labelValue = composer.M()
                if (labelValue === empty) {
                    val label = form.c
                    val length = label.length
                    labelValue = h_2.w(w_2(4, F_2.b(length, length), label))
                    composer.k0(labelValue)
                }
                val labelState = labelValue as Z_2<w_2>
                var descriptionValue = composer.M()
                if (descriptionValue === empty) {
                    // A null description is treated as the empty string, giving F_2.b(0, 0).
                    val text = description ?: ""
                    val length = (description ?: "").length
                    descriptionValue = h_2.w(w_2(4, F_2.b(length, length), text))
                    composer.k0(descriptionValue)
                }
                val descriptionState = descriptionValue as Z_2<w_2>
                var scopeValue = composer.M()
                if (scopeValue === empty) {
                    scopeValue = h_2.o(composer)
                    composer.k0(scopeValue)
                }
                val coroutineScope = scopeValue as C_2
                val scrollModifier = y_2.m(H6.g_2.E(composer, F0_2.c), scrollState, true)
                val spacing = e5.q_2.a
                val paddedModifier = d_2.y(scrollModifier, 0.0f, (composer.j(spacing) as e5.p_2).a, 0.0f, H_2.m(composer), 5)
                val columnPolicy = u_2.a(i_2.c, o0.c_2.m, composer, 0)
                val keyHash = composer.T
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, paddedModifier)
                val factory = f_2.b
                composer.d0()
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, columnPolicy, f_2.f)
                h_2.C(composer, localMap, f_2.e)
                h_2.u(composer, compositeKey, f_2.g)
                h_2.y(composer, f_2.h)
                h_2.C(composer, materialized, f_2.d)
                val nameText = nameState.value
                val viewModelBits = dirtyAll and 0xe
                // Rebuild rule used for every viewModel-dependent lambda below: viewModel's slot
                // reads 4, or bit 8 is set and composer.h(viewModel) is true.
                val nameChanged = viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)
                var onNameChange = composer.M()
                if (nameChanged || onNameChange === empty) {
                    // C4.a_2 takes tag 0, 1 or 2 for name, label and description, and each one
                    // holds its own state object.
                    onNameChange = C4.a_2(viewModel, nameState, 0)
                    composer.k0(onNameChange)
                }
                val nameCallback = onNameChange as (Any?) -> Unit
                val nameStart = (composer.j(spacing) as e5.p_2).a
                val nameEnd = (composer.j(spacing) as e5.p_2).a
                val none = o0.m_2.a
                B_2.c(
                    nameText, nameCallback, d_2.y(none, nameStart, 0.0f, nameEnd, 0.0f, 10),
                    l4.d_2.x(M5.a_2.t0, composer), form.b, null,
                    if (focusTarget is D4.p_2 && focusTarget.a == D4.o_2.Name) focusRequester else null,
                    focusManager, !locked, composer, 0, 32
                )
                val labelText = labelState.value
                val labelPadding = d_2.y(none, (composer.j(spacing) as e5.p_2).a, 0.0f, (composer.j(spacing) as e5.p_2).a, 0.0f, 10)
                val fillWidth = F0_2.a
                val labelModifier = F0_2.k(labelPadding.b(fillWidth), 0.0f, (composer.j(P0.n0_2.h) as m1.c_2).w(l4.d_2.n(84)), 0.0f, 13)
                val labelEnabled = !locked
                val labelChanged = viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)
                var onLabelChange = composer.M()
                if (labelChanged || onLabelChange === empty) {
                    onLabelChange = C4.a_2(viewModel, labelState, 1)
                    composer.k0(onLabelChange)
                }
                L1_2.a(
                    labelText, onLabelChange as (Any?) -> Unit, labelModifier, false, labelEnabled, null, C4.l_2.c, null,
                    false, null, null, null, false, 0, 0, null, null, composer, 1572864, 0, 1048488
                )
                val gap = 10f
                // A 10f spacer separates label and description; the same gap value later becomes
                // the suggestion list's start padding.
                d_2.f(composer, F0_2.b(none, gap))
                val descriptionText = descriptionState.value
                val descriptionModifier = d_2.y(none, (composer.j(spacing) as e5.p_2).a, 0.0f, (composer.j(spacing) as e5.p_2).a, 0.0f, 10).b(fillWidth)
                val descriptionEnabled = !locked
                val descriptionChanged = viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)
                var onDescriptionChange = composer.M()
                if (descriptionChanged || onDescriptionChange === empty) {
                    onDescriptionChange = C4.a_2(viewModel, descriptionState, 2)
                    composer.k0(onDescriptionChange)
                }
                L1_2.a(
                    descriptionText, onDescriptionChange as (Any?) -> Unit, descriptionModifier, false, descriptionEnabled,
                    null, C4.l_2.d, null, false, null, null, null, false, 0, 0, null, null, composer, 1572864, 0, 1048488
                )
                composer.a0(719359906)
                // One row for each entry of form.e, each cast to D4.b_2. composer.a0(719359906)
                // opens the loop and the composer.q(false) after it closes it.
                val segments = form.e
                val size = segments.size
                var index = 0
                while (index < size) {
                    val segment = segments[index] as D4.b_2
                    index++
                    val rowSpacing = e5.q_2.a
                    val rowStart = (composer.j(rowSpacing) as e5.p_2).a
                    val rowEnd = (composer.j(rowSpacing) as e5.p_2).a
                    val rowTop = 6f
                    val rowModifier = d_2.y(none, rowStart, rowTop, rowEnd, 0.0f, 8)
                    val rowPolicy = z0_2.a(i_2.a, topAlignment, composer, 0)
                    val rowHash = composer.T
                    val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                    val rowLocalMap = composer.l()
                    val rowMaterialized = o0.a_2.c(composer, rowModifier)
                    val rowFactory = f_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(rowFactory)
                    } else {
                        composer.n0()
                    }
                    h_2.C(composer, rowPolicy, f_2.f)
                    h_2.C(composer, rowLocalMap, f_2.e)
                    h_2.u(composer, rowKey, f_2.g)
                    h_2.y(composer, f_2.h)
                    h_2.C(composer, rowMaterialized, f_2.d)
                    val text = description ?: ""
                    val range = segment.a
                    // segment.a gives start and end indexes into the description text. They must
                    // lie within that text, or substring throws. Example: description "red blue"
                    // with range 4 to 8 gives "blue".
                    val part = text.substring(range.a, range.b)
                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = j0_2(1.0f, true)
                    val partViewModelChanged = viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)
                    // The click lambda is rebuilt when the part text or viewModel is reported
                    // changed. C4.b_2 tag 0 is the click; tag 1 below is the remove action.
                    val partChanged = composer.f(part) or partViewModelChanged
                    var onPartClick = composer.M()
                    if (partChanged || onPartClick === empty) {
                        onPartClick = C4.b_2(viewModel, part, 0)
                        composer.k0(onPartClick)
                    }
                    v3_2.b(
                        part, d_2.u(y_2.g(weight, false, null, onPartClick as () -> Unit, 15), rowTop),
                        (composer.j(W.e0_2.a) as d0_2).h(), 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131064
                    )
                    // Only a segment whose b is true gets the B_2.b remove control; the other
                    // branch opens a different a0 group with nothing in it.
                    if (segment.b) {
                        composer.a0(-484286319)
                        val removeViewModelChanged = viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)
                        val removeChanged = composer.f(part) or removeViewModelChanged
                        var onRemove = composer.M()
                        if (removeChanged || onRemove === empty) {
                            onRemove = C4.b_2(viewModel, part, 1)
                            composer.k0(onRemove)
                        }
                        B_2.b(y_2.g(none, false, null, onRemove as () -> Unit, 15), null, composer, 0)
                    } else {
                        composer.a0(-493642584)
                    }
                    composer.q(false)
                    composer.q(true)
                }
                composer.q(false)
                // A locked form shows a clickable row. Its retry lambda A4.v_2(1, viewModel, form)
                // is rebuilt when viewModel or form is reported changed, and the row has 16f
                // vertical padding.
                if (locked) {
                    composer.a0(826734177)
                    val lockedFill = F0_2.a
                    val retryChanged = (viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)) or composer.h(form)
                    var onRetry = composer.M()
                    if (retryChanged || onRetry === empty) {
                        onRetry = A4.v_2(1, viewModel, form)
                        composer.k0(onRetry)
                    }
                    val clickable = y_2.g(lockedFill, false, null, onRetry as () -> Unit, 15)
                    val vertical = 16f
                    val lockedSpacing = e5.q_2.a
                    val lockedModifier = d_2.x(clickable, (composer.j(lockedSpacing) as e5.p_2).a, vertical, (composer.j(lockedSpacing) as e5.p_2).a, vertical)
                    val lockedPolicy = z0_2.a(i_2.a, topAlignment, composer, 0)
                    val lockedHash = composer.T
                    val lockedKey = (lockedHash xor (lockedHash ushr 32)).toInt()
                    val lockedLocalMap = composer.l()
                    val lockedMaterialized = o0.a_2.c(composer, lockedModifier)
                    val lockedFactory = f_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(lockedFactory)
                    } else {
                        composer.n0()
                    }
                    h_2.C(composer, lockedPolicy, f_2.f)
                    h_2.C(composer, lockedLocalMap, f_2.e)
                    h_2.u(composer, lockedKey, f_2.g)
                    h_2.y(composer, f_2.h)
                    h_2.C(composer, lockedMaterialized, f_2.d)
                    val lockedLabel = l4.d_2.x(M5.a_2.w0, composer)
                    val lockedLabelPadding = d_2.y(none, 0.0f, 0.0f, vertical, 0.0f, 11)
                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    v3_2.b(
                        lockedLabel, lockedLabelPadding.b(j0_2(1.0f, true)), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131068
                    )
                    // U_2.a receives form.f and sits in the row after the label text.
                    U_2.a(form.f, null, false, null, composer, 48)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.a0(816624767)
                    composer.q(false)
                }
                // The suggestion section is skipped only when the list is empty and the form is
                // unlocked. A locked form shows the heading even with no suggestions.
                if (suggestions.isEmpty() && !locked) {
                    composer.a0(816624767)
                    composer.q(false)
                } else {
                    composer.a0(827806095)
                    v3_2.b(
                        l4.d_2.x(M5.a_2.y0, composer), d_2.v(none, 16f, 8f), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.j(q0_2.b) as e5.b_2).a, composer, 48, 0, 65532
                    )
                    // Only each suggestion's b field is passed to Pa.j.v as a label. The item
                    // lambda C4.f_2 receives the form, scope, scroll state, viewModel and focus
                    // requester.
                    val labels = (suggestions as Iterable<D4.l_2>).map { it.b }
                    val listModifier = d_2.y(none, gap, 0.0f, 24f, 0.0f, 10)
                    val itemContent = i0.j.d(518704993, C4.f_2(form, coroutineScope, scrollState, viewModel, focusRequester), composer)
                    val trailing: i0.e_2?
                    if (locked) {
                        composer.a0(830784823)
                        trailing = i0.j.d(-1932994593, C4.g_2(0, form, viewModel), composer)
                        composer.q(false)
                    } else {
                        composer.a0(831906899)
                        composer.q(false)
                        trailing = null
                    }
                    Pa.j.v(labels, listModifier, itemContent, trailing, composer, 432)
                    composer.q(false)
                }
                composer.q(true)
                // The "focusEvent" effect is registered through h_2.f only when form.i is
                // non-null, and its lambda is rebuilt with viewModel.
                if (focusTarget != null) {
                    composer.a0(1094704334)
                    val focusChanged = viewModelBits == 4 || (dirtyAll and 8) != 0 && composer.h(viewModel)
                    var focusEffect = composer.M()
                    if (focusChanged || focusEffect === empty) {
                        focusEffect = C4.h_2(focusRequester, viewModel, null)
                        composer.k0(focusEffect)
                    }
                    h_2.f(composer, "focusEvent", focusEffect as (Any?, Any?) -> Any?)
                } else {
                    composer.a0(1079308277)
                }
                composer.q(false)
            } else {
                composer.U()
            }
            composer.s()?.d = C4.c_2(changed, 0, viewModel, form)
        }

        /**
         * Same wrapper as openFileInput, but with a new Ea.G_2 instead of the shared Ea.G_2.d.
         */
        @JvmStatic
        fun wrapInputStream(stream: InputStream): Ea.d_2 = Ea.d_2(1, stream, Ea.G_2())

        /**
         * Collects viewModel.m into uiState and reads the form from its e(). An n5.b_2 value with
         * a non-null form shows editorForm; every other case shows k9.m_2.g with the retry lambda
         * B4.a_2(viewModel, 1).
         */
        @JvmStatic
        fun editorScreen(viewModel: B4.b_2, modifier: o0.p_2?, composer: r_2, changed: Int) {
            composer.b0(1015997148)
            // 0x30 is or-ed in without checking modifier, so the skip test depends only on
            // viewModel's check and bit 0. A false check gives 2 | 0x30, which masks with 0x13 to
            // 18.
            val dirty = (if (composer.f(viewModel)) 4 else 2) or changed or 0x30
            val usedModifier: o0.p_2?
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                val uiState = h_2.m(viewModel.m, composer)
                val form = (uiState.value as n5.e_2).e() as D4.m_2?
                val background = y_2.d(F0_2.c, (composer.j(W.e0_2.a) as d0_2).a(), v0.y_2.b)
                val none = o0.m_2.a
                val boxModifier = background.b(none)
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, boxModifier)
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                val columnPolicy = u_2.a(i_2.c, o0.c_2.m, composer, 0)
                val columnHash = composer.T
                val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocalMap = composer.l()
                val columnMaterialized = o0.a_2.c(composer, none)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                h_2.C(composer, columnLocalMap, setLocalMap)
                t.E_2.z(columnKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, columnMaterialized, setModifier)
                // The W.C_2.c bar is drawn first in the column, before either branch.
                W.C_2.c(C4.l_2.a, null, i0.j.d(1969183910, C4.i_2(0, viewModel), composer), null, 0L, 0L, 0.0f, composer, 390, 122)
                val result = uiState.value as n5.e_2?
                if (result is n5.b_2 && form != null) {
                    composer.a0(1982998526)
                    // dirty and 0xe passes viewModel's slot unchanged as editorForm's first slot.
                    editorForm(viewModel, form, composer, dirty and 0xe)
                    composer.q(false)
                } else {
                    composer.a0(1982784812)
                    val current = uiState.value as n5.e_2?
                    val viewModelChanged = (dirty and 0xe) == 4
                    var onRetry = composer.M()
                    if (viewModelChanged || onRetry === m_2.a) {
                        onRetry = B4.a_2(viewModel, 1)
                        composer.k0(onRetry)
                    }
                    k9.m_2.g(null, current, null, onRetry as () -> Unit, composer, 384, 9)
                    composer.q(false)
                }
                composer.q(true)
                composer.q(true)
                // After the body runs, usedModifier is o0.m_2.a and not the argument; when the
                // body does not run the argument is kept. R0_2 stores whichever value applies.
                usedModifier = none
            } else {
                composer.U()
                usedModifier = modifier
            }
            composer.s()?.d = R0_2(changed, 1, viewModel, usedModifier)
        }

        @JvmStatic
        fun openSocketInput(socket: Socket): Ea.d_2 {
            // The socket's input stream is wrapped twice: first in mode 1 with the Fa.f_2 timeout
            // built from the socket, then in mode 0 around that same timeout and the first
            // wrapper.
            val timeout = Fa.f_2(socket)
            val inputStream = socket.getInputStream()
            val source = Ea.d_2(1, inputStream, timeout)
            return Ea.d_2(0, timeout, source)
        }

        @JvmStatic
        fun openSocketStreams(socket: Socket): Ea.c_2 {
            // Output counterpart of openSocketInput: mode 1 around the socket's output stream,
            // then mode 0 around the timeout and that sink.
            val timeout = Fa.f_2(socket)
            val outputStream = socket.getOutputStream()
            val sink = Ea.c_2(1, outputStream, timeout)
            return Ea.c_2(0, timeout, sink)
        }

        /**
         * Reads four viewModel flows (k, l, m and n) and draws the title bar. Depending on the
         * type of the screen value, it then shows options, editing or result content, followed by
         * a matching toolbar. A null screen shows k9.m_2.g with the text for M5.a_2.D0 and the
         * retry lambda S3.f_2(viewModel, 2).
         */
        @JvmStatic
        fun searchScreen(
            viewModel: U4.a_2,
            modifier: o0.p_2?,
            actions: ((Any?, Any?, Any?) -> Unit)?,
            composer: r_2,
            changed: Int,
            defaults: Int
        ) {
            composer.b0(2028023997)
            val viewModelDirty = (if (composer.h(viewModel)) 4 else 2) or changed
            // Bit 2 of defaults marks modifier as not supplied and bit 4 marks actions; their
            // slots are then set to 0x30 and 0x180 without a check.
            val modifierDefault = defaults and 2
            var dirty: Int
            var currentModifier: o0.p_2?
            if (modifierDefault != 0) {
                dirty = viewModelDirty or 0x30
                currentModifier = modifier
            } else {
                currentModifier = modifier
                dirty = viewModelDirty or (if (composer.f(modifier)) 32 else 16)
            }
            val actionsDefault = defaults and 4
            var currentActions: ((Any?, Any?, Any?) -> Unit)?
            if (actionsDefault != 0) {
                dirty = dirty or 0x180
                currentActions = actions
            } else if ((changed and 0x180) == 0) {
                currentActions = actions
                dirty = dirty or (if (composer.h(actions)) 256 else 128)
            } else {
                currentActions = actions
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                // Defaults are substituted only when the body runs: o0.m_2.a for modifier and
                // S3.d_2.b for actions.
                if (modifierDefault != 0) {
                    currentModifier = o0.m_2.a
                }
                currentActions = if (actionsDefault != 0) S3.d_2.b as (Any?, Any?, Any?) -> Unit else currentActions
                var scopeValue = composer.M()
                val empty = m_2.a
                if (scopeValue === empty) {
                    scopeValue = h_2.o(composer)
                    composer.k0(scopeValue)
                }
                val coroutineScope = scopeValue as C_2
                val uiState = h_2.m(viewModel.k, composer)
                val messageState = h_2.m(viewModel.l, composer)
                val screen = (uiState.value as n5.e_2).e() as t_2?
                val editingState = h_2.m(viewModel.m, composer)
                val snackbarState = h_2.m(viewModel.n, composer)
                var focusValue = composer.M()
                if (focusValue === empty) {
                    focusValue = s_2()
                    composer.k0(focusValue)
                }
                val focusRequester = focusValue as s_2
                var hostValue = composer.M()
                if (hostValue === empty) {
                    hostValue = u2_2()
                    composer.k0(hostValue)
                }
                val snackbarHost = hostValue as u2_2
                val fillMaxSize = F0_2.c
                // currentModifier!! throws if a caller passes null without setting the default
                // bit.
                val boxModifier = fillMaxSize.b(currentModifier!!)
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, boxModifier)
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                // The column applies currentModifier again on top of the fill and background; the
                // surrounding box has already applied it once.
                val columnModifier = y_2.d(currentModifier.b(fillMaxSize), (composer.j(W.e0_2.a) as d0_2).a(), v0.y_2.b)
                val columnPolicy = u_2.a(i_2.c, o0.c_2.m, composer, 0)
                val columnHash = composer.T
                val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocalMap = composer.l()
                val columnMaterialized = o0.a_2.c(composer, columnModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                h_2.C(composer, columnLocalMap, setLocalMap)
                t.E_2.z(columnKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, columnMaterialized, setModifier)
                val titleBar = i0.j.d(-1709472763, C4.i_2(1, screen), composer)
                // shifted moves each slot up one place, so actions' 0x380 bits land in 0x1c00, the
                // fourth slot of W.C_2.c. Example: 0x100 becomes 0x800.
                val shifted = dirty shl 3
                W.C_2.c(titleBar, null, null, currentActions, 0L, 0L, 0.0f, composer, (shifted and 0x1c00) or 6, 118)
                if (screen != null) {
                    composer.a0(-193082518)
                    if (screen is V4.r_2) {
                        composer.a0(-193012520)
                        // 8 or (shifted and 0x70) hands viewModel's slot to optionsContent's
                        // second slot (4 becomes 0x20), and the 8 sets bit 8 of its first slot.
                        optionsContent(screen, viewModel, composer, 8 or (shifted and 0x70))
                        composer.q(false)
                    } else if (screen is V4.s_2) {
                        composer.a0(-192886629)
                        // dirty shl 9 moves viewModel's slot from 0xe to 0x1c00, editingContent's
                        // fourth slot. 0x188 sets bit 8 and fills 0x180, so editingContent skips
                        // its focusRequester check but still checks message.
                        editingContent(screen, messageState.value as v8.e_2?, focusRequester, viewModel, composer, ((dirty shl 9) and 0x1c00) or 0x188)
                        composer.q(false)
                    } else {
                        // A non-null screen of any other type opens and closes its own a0 group,
                        // then throws C3.c_2.
                        if (screen !is p_2) {
                            composer.a0(409414072)
                            composer.q(false)
                            throw C3.c_2()
                        }
                        composer.a0(-192732745)
                        resultList(screen, viewModel, composer, (shifted and 0x70) or 8)
                        composer.q(false)
                    }
                    composer.q(false)
                } else {
                    composer.a0(-192614666)
                    val result = uiState.value as n5.e_2
                    // The message is built by l4.d_2.b from v8.e_2.a and M5.a_2.D0, and then
                    // turned into text by Pa.j.f0.
                    val message = l4.d_2.b(v8.e_2.a, M5.a_2.D0)
                    composer.a0(409434384)
                    val text = Pa.j.f0(message, composer)
                    composer.q(false)
                    val viewModelChanged = composer.h(viewModel)
                    var onRetry = composer.M()
                    if (viewModelChanged || onRetry === empty) {
                        onRetry = S3.f_2(viewModel, 2)
                        composer.k0(onRetry)
                    }
                    k9.m_2.g(null, result, text, onRetry as () -> Unit, composer, 384, 1)
                    composer.q(false)
                }
                composer.q(true)
                // A V4.s_2 screen gets editingToolbar with its e field and the flag from
                // viewModel.m. A V4.r_2 screen gets optionsToolbar with its g field. Any other
                // screen gets no toolbar. Each toolbar's content is an S3.j lambda over the
                // snackbar host and state, tag 0 or 1.
                if (screen is V4.s_2) {
                    composer.a0(-1881207876)
                    editingToolbar(
                        screen.e, editingState.value as Boolean, viewModel,
                        i0.j.d(-538982290, S3.j(snackbarHost, snackbarState, 0), composer), composer,
                        0x6006 or ((dirty shl 9) and 0x1c00)
                    )
                    composer.q(false)
                } else {
                    if (screen is V4.r_2) {
                        composer.a0(-1881021721)
                        optionsToolbar(
                            screen.g, viewModel, i0.j.d(981378684, S3.j(snackbarHost, snackbarState, 1), composer),
                            composer, ((dirty shl 6) and 0x380) or 0xc06
                        )
                    } else {
                        composer.a0(-1889868501)
                    }
                    composer.q(false)
                }
                composer.q(true)
            } else {
                composer.U()
            }
            // G.S_2 stores currentModifier and currentActions, which hold the defaults only if the
            // body ran.
            composer.s()?.d = G.S_2(viewModel, currentModifier, currentActions, changed, defaults, 3)
        }

        /**
         * Lays out items through a.a_2.f, rebuilding the content lambda E5.m_2(items, 5) when
         * items is reported changed. With a single slot, 3 masks bit 0 and the slot's low bit, and
         * 2 means the check was false.
         */
        @JvmStatic
        fun itemList(changed: Int, composer: r_2, items: ArrayList<*>) {
            composer.b0(233300053)
            val dirty = (if (composer.h(items)) 4 else 2) or changed
            if (composer.R(dirty and 1, (dirty and 3) != 2)) {
                val modifier = H6.g_2.E(composer, F0_2.a)
                val contentPadding = d_2.e(0.0f, 0.0f, 0.0f, H_2.m(composer), 7)
                val itemsChanged = composer.h(items)
                var content = composer.M()
                if (itemsChanged || content === m_2.a) {
                    content = E5.m_2(items, 5)
                    composer.k0(content)
                }
                a.a_2.f(0, 506, null, null, contentPadding, null, composer, null, modifier, content as (Any?) -> Unit, null, false)
            } else {
                composer.U()
            }
            composer.s()?.d = g1_2(items, changed, 18)
        }

        /**
         * Shows e5.o_2.a with the dismiss lambda S3.f_2(viewModel, 1) and content built from
         * F4.h_2(9, viewModel). As in editorScreen, the modifier is replaced by o0.m_2.a once the
         * body runs.
         */
        @JvmStatic
        fun searchSheet(viewModel: U4.a_2, modifier: o0.p_2?, composer: r_2, changed: Int) {
            composer.b0(-1174999515)
            val dirty = (if (composer.h(viewModel)) 4 else 2) or changed or 0x30
            var usedModifier = modifier
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                val viewModelChanged = composer.h(viewModel)
                var onDismiss = composer.M()
                if (viewModelChanged || onDismiss === m_2.a) {
                    onDismiss = S3.f_2(viewModel, 1)
                    composer.k0(onDismiss)
                }
                e5.o_2.a(onDismiss as () -> Unit, i0.j.d(-660050797, F4.h_2(9, viewModel), composer), composer, 48)
                usedModifier = o0.m_2.a
            } else {
                composer.U()
            }
            composer.s()?.d = R0_2(changed, 17, viewModel, usedModifier)
        }

        /**
         * A column placed by D.s_2.a holds a row and then content. The row contains either a
         * header chip (Pa.j.r with S3.e_2(viewModel, 1)) or a j0_2(1.0) spacer, followed by a
         * close button with S3.f_2(viewModel, 0). content is invoked after the row closes.
         */
        @JvmStatic
        fun optionsToolbar(header: Q4.H_2?, viewModel: U4.a_2, content: i0.e_2, composer: r_2, changed: Int) {
            composer.b0(793439673)
            val columnScope = D.s_2.a
            var dirty: Int
            if ((changed and 6) == 0) {
                // The first slot checks D.s_2.a and not a parameter; header, viewModel and content
                // take slots 0x30, 0x180 and 0xc00. 0x493 with 1170 is the four-slot version of
                // the skip test.
                dirty = (if (composer.f(columnScope)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(header)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(viewModel)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.h(content)) 2048 else 1024
            }
            if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
                val fillWidth = F0_2.a
                val alignedModifier = columnScope.a(fillWidth, o0.c_2.i)
                val centerHorizontally = o0.c_2.o
                val columnPolicy = u_2.a(i_2.c, centerHorizontally, composer, 48)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, alignedModifier)
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                val rowModifier = H6.g_2.E(composer, fillWidth)
                val centerVertically = o0.c_2.k
                val rowPolicy = z0_2.a(i_2.b, centerVertically, composer, 54)
                val rowHash = composer.T
                val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocalMap = composer.l()
                val rowMaterialized = o0.a_2.c(composer, rowModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, rowPolicy, setMeasurePolicy)
                h_2.C(composer, rowLocalMap, setLocalMap)
                t.E_2.z(rowKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, rowMaterialized, setModifier)
                val empty = m_2.a
                val none = o0.m_2.a
                if (header != null) {
                    composer.a0(1638446372)
                    val radius = 8f
                    val endPadding = d_2.y(none, 0.0f, 0.0f, radius, 0.0f, 11)
                    val colors = W.e0_2.a
                    // The chip background is v0.y_2.k over the e() color at 0.12 and the i()
                    // color, with shape J.g_2.a(8); the same 8 is its end padding.
                    val chipModifier = d_2.u(
                        y_2.d(
                            endPadding,
                            v0.y_2.k(v0.r_2.b((composer.j(colors) as d0_2).e(), 0.12f), (composer.j(colors) as d0_2).i()),
                            J.g_2.a(radius)
                        ),
                        4f
                    )
                    val viewModelChanged = composer.h(viewModel)
                    var onSelect = composer.M()
                    if (viewModelChanged || onSelect === empty) {
                        onSelect = S3.e_2(viewModel, 1)
                        composer.k0(onSelect)
                    }
                    // (dirty shr 3) and 0xe moves header's slot from 0x30 down to the first slot
                    // of Pa.j.r.
                    Pa.j.r(header, chipModifier, onSelect as (Any?) -> Unit, composer, (dirty shr 3) and 0xe)
                    composer.q(false)
                } else {
                    composer.a0(1639068635)
                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    d_2.f(composer, j0_2(1.0f, true))
                    composer.q(false)
                }
                val closeChanged = composer.h(viewModel)
                var onClose = composer.M()
                if (closeChanged || onClose === empty) {
                    onClose = S3.f_2(viewModel, 0)
                    composer.k0(onClose)
                }
                val closeAction = onClose as () -> Unit
                // The close button is sized by d_2.C with e0_2.Max and padded by dimension
                // resource 2131099746; editingToolbar uses the same pair.
                val buttonModifier = d_2.u(d_2.C(none, e0_2.Max), Pa.j.S(2131099746, composer))
                U0_2.b(12582912, 108, W.e0_2.c(composer.j(W.e0_2.a) as d0_2), 0L, null, composer, S3.d_2.c, buttonModifier, null, closeAction)
                composer.q(true)
                // (dirty shr 9) and 0xe brings content's slot down to the first slot; 0x800
                // becomes 4.
                content.invoke(composer, (dirty shr 9) and 0xe)
                composer.q(true)
            } else {
                composer.U()
            }
            composer.s()?.d = D.M_2(header, viewModel, content, changed, 12)
        }

        /**
         * Dispatches on the k5.a_2 subtype: O_2, J_2, Q4.Q_2, Q4.U_2 and Q4.L_2 each go to their
         * own Pa.j function. Any other value is shown as the text "unknown item" followed by its
         * string form.
         */
        @JvmStatic
        fun itemView(modifier: o0.p_2?, itemView: k5.a_2, composer: r_2, changed: Int) {
            composer.b0(-1759718724)
            // 6 fills modifier's slot without a check, so only itemView's composer.f result (32 or
            // 16) decides the skip test.
            val dirty = changed or 6 or (if (composer.f(itemView)) 32 else 16)
            val usedModifier: o0.p_2?
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                val isHeader = itemView is O_2
                // Once the body runs, the child always gets o0.m_2.a; the modifier argument is
                // only handed to R0_2 when the body does not run.
                usedModifier = o0.m_2.a
                if (isHeader) {
                    composer.a0(1127426547)
                    Pa.j.w(itemView as O_2, usedModifier, 0, composer, 432, 0)
                    composer.q(false)
                } else if (itemView is J_2) {
                    composer.a0(1127429749)
                    Pa.j.s(itemView, usedModifier, null, S3.d_2.g, null, null, composer, 3120, 52)
                    composer.q(false)
                } else if (itemView is Q4.Q_2) {
                    composer.a0(1127439677)
                    Pa.j.x(itemView, usedModifier, null, composer, 48, 4)
                    composer.q(false)
                } else if (itemView is Q4.U_2) {
                    composer.a0(1127441851)
                    Pa.j.y(itemView, usedModifier, null, null, composer, 48, 12)
                    composer.q(false)
                } else if (itemView is Q4.L_2) {
                    composer.a0(1127443963)
                    Pa.j.u(itemView, usedModifier, null, null, composer, 48, 12)
                    composer.q(false)
                } else {
                    composer.a0(591074986)
                    v3_2.b("unknown item $itemView", usedModifier, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068)
                    composer.q(false)
                }
            } else {
                composer.U()
                usedModifier = modifier
            }
            composer.s()?.d = R0_2(changed, 16, usedModifier, itemView)
        }

        /**
         * Shows the title from screen.a, then the options from screen.e laid out two per row with
         * optionButton, then itemList over screen.f, all inside a box padded by dimension
         * 2131099817.
         */
        @JvmStatic
        fun optionsContent(screen: V4.r_2, viewModel: U4.a_2, composer: r_2, changed: Int) {
            val topAlignment = o0.c_2.j
            composer.b0(-822495051)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = changed or (if (if ((changed and 8) == 0) composer.f(screen) else composer.h(screen)) 4 else 2)
            } else {
                dirty = changed
            }
            val dirtyAll = if ((changed and 0x30) == 0) dirty or (if (composer.h(viewModel)) 32 else 16) else dirty
            if (composer.R(dirtyAll and 1, (dirtyAll and 0x13) != 18)) {
                val fillWidth = F0_2.a
                val boxModifier = d_2.u(H6.g_2.E(composer, fillWidth), Pa.j.S(2131099817, composer))
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, boxModifier)
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                val columnPolicy = u_2.a(i_2.c, o0.c_2.m, composer, 0)
                val columnHash = composer.T
                val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocalMap = composer.l()
                val none = o0.m_2.a
                val columnMaterialized = o0.a_2.c(composer, none)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                h_2.C(composer, columnLocalMap, setLocalMap)
                t.E_2.z(columnKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, columnMaterialized, setModifier)
                val rowPolicy = z0_2.a(i_2.a, topAlignment, composer, 0)
                val rowHash = composer.T
                val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocalMap = composer.l()
                val rowMaterialized = o0.a_2.c(composer, fillWidth)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, rowPolicy, setMeasurePolicy)
                h_2.C(composer, rowLocalMap, setLocalMap)
                t.E_2.z(rowKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, rowMaterialized, setModifier)
                val title = screen.a
                val options = screen.e as List<*>
                val titleText = l1.a_2.q(title, composer)
                val spacing = e5.q_2.a
                v3_2.b(
                    titleText,
                    d_2.y(none, (composer.j(spacing) as e5.p_2).a, (composer.j(spacing) as e5.p_2).a, (composer.j(spacing) as e5.p_2).a, 0.0f, 8),
                    0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.j(q0_2.b) as e5.b_2).u, composer, 0, 0, 65532
                )
                composer.q(true)
                // two options per row, rounded up
                var rowCount = options.size / 2
                if (options.size % 2 != 0) {
                    rowCount++
                }
                composer.a0(906938721)
                for (row in 0 until rowCount) {
                    val optionRowFill = F0_2.a
                    val optionRowPolicy = z0_2.a(i_2.a, topAlignment, composer, 0)
                    val optionRowHash = composer.T
                    val optionRowKey = (optionRowHash xor (optionRowHash ushr 32)).toInt()
                    val optionRowLocalMap = composer.l()
                    val optionRowMaterialized = o0.a_2.c(composer, optionRowFill)
                    val optionRowFactory = f_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(optionRowFactory)
                    } else {
                        composer.n0()
                    }
                    h_2.C(composer, optionRowPolicy, f_2.f)
                    h_2.C(composer, optionRowLocalMap, f_2.e)
                    h_2.u(composer, optionRowKey, f_2.g)
                    h_2.y(composer, f_2.h)
                    h_2.C(composer, optionRowMaterialized, f_2.d)
                    val first = row * 2
                    // Options are cast to String, so any other element type throws
                    // ClassCastException.
                    val firstOption = options[first] as String
                    // Masking with 0x70 carries viewModel's slot unchanged into optionButton's
                    // second slot, and 6 fills its first slot without a check.
                    val optionChanged = (dirtyAll and 0x70) or 6
                    optionButton(viewModel, firstOption, composer, optionChanged)
                    val second = first + 1
                    // The second button is placed only when its index exists; otherwise a
                    // different, empty a0 group is opened.
                    if (second < options.size) {
                        composer.a0(1376300869)
                        optionButton(viewModel, options[second] as String, composer, optionChanged)
                    } else {
                        composer.a0(1355841675)
                    }
                    composer.q(false)
                    composer.q(true)
                }
                composer.q(false)
                composer.q(true)
                composer.q(true)
                // itemList gets changed = 0, so it makes its own check on items.
                itemList(0, composer, screen.f)
            } else {
                composer.U()
            }
            composer.s()?.d = C4.c_2(changed, 3, screen, viewModel)
        }

        /**
         * One weighted button that calls A4.v_2(21, viewModel, option) when clicked and shows the
         * option through F4.k_2(option, 4).
         */
        @JvmStatic
        fun optionButton(viewModel: U4.a_2, option: String, composer: r_2, changed: Int) {
            composer.b0(-649592988)
            var dirty: Int
            if ((changed and 6) == 0) {
                // The first slot checks D0_2.a and not a parameter.
                dirty = (if (composer.f(D0_2.a)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(viewModel)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(option)) 256 else 128
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                if (!(1.0f > 0.0)) {
                    E.a_2.a("invalid weight; must be greater than zero")
                }
                val modifier = d_2.u(
                    j0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                    Pa.j.S(2131099817, composer)
                )
                val colors = N_2.a(0, 14, W.e0_2.c(composer.j(W.e0_2.a) as d0_2), composer)
                // (dirty and 0x380) == 256 means option's check returned true; that result and
                // viewModel's check decide whether the click lambda is rebuilt.
                val invalid = composer.h(viewModel) or ((dirty and 0x380) == 256)
                var onClick = composer.M()
                if (invalid || onClick === m_2.a) {
                    onClick = A4.v_2(21, viewModel, option)
                    composer.k0(onClick)
                }
                f0_2.b(
                    onClick as () -> Unit, modifier, false, null, null, colors, null,
                    i0.j.d(-438542508, F4.k_2(option, 4), composer), composer, 805306368, 380
                )
            } else {
                composer.U()
            }
            composer.s()?.d = C4.c_2(changed, 5, viewModel, option)
        }

        @JvmStatic
        fun chainOf(first: V8.c_2, second: V8.c_2): V8.g_2 = V8.g_2(listOf(first, second))

        /**
         * Hosts snackbars through f0_2.i. When message has a resource b that resolves to non-empty
         * text, it registers an effect with message and S3.k_2(hostState, text). A null message, a
         * null resource or an empty text registers nothing.
         */
        @JvmStatic
        fun messageSnackbar(hostState: u2_2, message: V4.u_2?, composer: r_2, changed: Int) {
            composer.b0(-738461273)
            // Only message is checked here; hostState's slot keeps whatever the caller placed in
            // changed.
            val dirty = (if (composer.h(message)) 32 else 16) or changed
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                f0_2.i(hostState, v.m_2.a(), S3.d_2.e, composer, 390, 0)
                val resource = message?.b
                val text: String?
                if (resource == null) {
                    composer.a0(-677001841)
                    composer.q(false)
                    text = null
                } else {
                    composer.a0(-991670094)
                    text = l1.a_2.q(resource, composer)
                    composer.q(false)
                }
                if (text != null && text.length > 0) {
                    composer.a0(-676951341)
                    val textChanged = composer.f(text)
                    var effect = composer.M()
                    // The lambda is rebuilt when the text check returns true; h_2.f receives
                    // message together with it.
                    if (textChanged || effect === m_2.a) {
                        effect = S3.k_2(hostState, text, null)
                        composer.k0(effect)
                    }
                    h_2.f(composer, message, effect as (Any?, Any?) -> Any?)
                } else {
                    composer.a0(-691895077)
                }
                composer.q(false)
            } else {
                composer.U()
            }
            composer.s()?.d = R0_2(changed, 18, hostState, message)
        }

        @JvmStatic
        fun createPair(a: String, b: String): Pair<String, String> = Pair(a, b)

        /**
         * A text field with a hint area below it. The field's text lives in a state seeded from
         * term, and typing goes through r1_2(textState, 8). The keyboard done action S3.g_2 hands
         * that state to onDone. The box below shows hint when it is not null.
         */
        @JvmStatic
        fun searchField(
            modifier: o0.p_2,
            term: String,
            hint: String?,
            focusRequester: s_2,
            onDone: (Any?) -> Unit,
            composer: r_2,
            changed: Int
        ) {
            composer.b0(1211906565)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(term)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(hint)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.f(focusRequester)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.h(onDone)) 16384 else 8192
            }
            // There are five slots. 0x2493 keeps bit 0 and the low bit of each slot, and 9362 (2 +
            // 16 + 128 + 1024 + 8192) is the case where every check was false.
            if (composer.R(dirty and 1, (dirty and 0x2493) != 9362)) {
                // (dirty and 0x70) == 32 means term's check returned true.
                val termChanged = (dirty and 0x70) == 32
                var textValue = composer.M()
                val empty = m_2.a
                if (termChanged || textValue === empty) {
                    // The remembered text is reset to term each time term is reported different.
                    textValue = h_2.w(term)
                    composer.k0(textValue)
                }
                val textState = textValue as Z_2<String>
                val hintChanged = (dirty and 0x380) == 256
                var hasHintValue = composer.M()
                // hasHint is stored as hint != null and recomputed when hint's check returns true.
                if (hintChanged || hasHintValue === empty) {
                    hasHintValue = hint != null
                    composer.k0(hasHintValue)
                }
                val hasHint = hasHintValue as Boolean
                val fillWidth = F0_2.a
                val columnModifier = d_2.u(modifier.b(fillWidth), Pa.j.S(2131099816, composer))
                val columnPolicy = u_2.a(i_2.c, o0.c_2.m, composer, 0)
                val keyHash = composer.T
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, columnModifier)
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                val text = textState.value
                val fieldModifier = t0.c_2.j(fillWidth, focusRequester)
                // K.f0_2(7, 119) builds the keyboard options that go with the done action below.
                val keyboardOptions = K.f0_2(7, 119)
                // The done action is rebuilt when onDone's slot reads 16384 or the textState check
                // returns true.
                val doneChanged = ((0xe000 and dirty) == 16384) or composer.f(textState)
                var onDoneAction = composer.M()
                if (doneChanged || onDoneAction === empty) {
                    onDoneAction = S3.g_2(onDone, textState, 0)
                    composer.k0(onDoneAction)
                }
                val keyboardActions = K.e0_2(onDoneAction as (Any?) -> Unit, null, null, 62)
                val colors = W.e0_2.a
                val fieldColors = X2_2.g(v0.r_2.b((composer.j(colors) as d0_2).e(), 0.05f), 0L, 0L, composer, 2097147)
                val stateChanged = composer.f(textState)
                var onValueChange = composer.M()
                if (stateChanged || onValueChange === empty) {
                    onValueChange = r1_2(textState, 8)
                    composer.k0(onValueChange)
                }
                l3_2.b(
                    text, onValueChange as (Any?) -> Unit, fieldModifier, false, null, S3.d_2.f,
                    i0.j.d(686871540, S3.l_2(0, hasHint), composer), hasHint, null, keyboardOptions, keyboardActions,
                    true, 0, 0, null, fieldColors, composer, 806879232
                )
                // The hint box is sized with dimension 2131099816, the same one that pads the
                // column.
                val hintModifier = d_2.w(F0_2.a(o0.m_2.a, Float.NaN, 16), Pa.j.S(2131099816, composer), 0.0f, 2)
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val boxHash = composer.T
                val boxKey = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocalMap = composer.l()
                val boxMaterialized = o0.a_2.c(composer, hintModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, boxPolicy, setMeasurePolicy)
                h_2.C(composer, boxLocalMap, setLocalMap)
                t.E_2.z(boxKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, boxMaterialized, setModifier)
                // Only a non-null hint is drawn; its text slot gets hint's bits moved down by shr
                // 6, from 0x180 to the first slot.
                if (hint != null) {
                    composer.a0(-901735251)
                    v3_2.b(
                        hint, null, (composer.j(colors) as d0_2).b(), 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.j(A3_2.b) as z3_2).l, composer, (dirty shr 6) and 0xe, 0, 65530
                    )
                } else {
                    composer.a0(-925070687)
                }
                composer.q(false)
                composer.q(true)
                composer.q(true)
            } else {
                composer.U()
            }
            composer.s()?.d = S3.h_2(modifier, term, hint, focusRequester, onDone, changed, 0)
        }

        @JvmStatic
        inline fun trimToLetters(s: String): String {
            var lo = 0
            var hi = s.lastIndex
            var started = false
            while (lo <= hi) {
                val isContent = s[if (!started) lo else hi].isLetterOrDigit()
                if (!started) { if (isContent) started = true else lo++ } else { if (isContent) break else hi-- }
            }
            return s.substring(lo, hi + 1)
        }

        @JvmStatic
        fun adjustSelection(layout: P6.i_2, adjustment: V.i_2): z_2 {
            // crossed is true only when layout.b() is V.j.CROSSED. selectionEdge runs once for the
            // start and once for the end with the same adjustment, and z_2 gets both edges with
            // that flag.
            val direction = layout.b()
            val info = layout.d as S6.g_2
            val crossed = direction == V.j.CROSSED
            return z_2(selectionEdge(info, crossed, true, adjustment), selectionEdge(info, crossed, false, adjustment), crossed)
        }

        /**
         * Builds a column with a close button S3.f_2(viewModel, 3), then a row with a header chip
         * or spacer and a toggle button, then content. The toggle lambda K.G_2(1, viewModel,
         * checked) holds the current checked value, so it is rebuilt whenever checked's slot reads
         * 256.
         */
        @JvmStatic
        fun editingToolbar(
            header: Q4.H_2?,
            checked: Boolean,
            viewModel: U4.a_2,
            content: i0.e_2,
            composer: r_2,
            changed: Int
        ) {
            composer.b0(-703865035)
            val columnScope = D.s_2.a
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(columnScope)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(header)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.g(checked)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.h(viewModel)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.h(content)) 16384 else 8192
            }
            if (composer.R(dirty and 1, (dirty and 0x2493) != 9362)) {
                val fillWidth = F0_2.a
                val alignedModifier = columnScope.a(H6.g_2.E(composer, fillWidth), o0.c_2.i)
                val centerHorizontally = o0.c_2.o
                val columnPolicy = u_2.a(i_2.c, centerHorizontally, composer, 48)
                val keyHash = composer.T
                val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val materialized = o0.a_2.c(composer, alignedModifier)
                val factory = f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = f_2.f
                h_2.C(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = f_2.e
                h_2.C(composer, localMap, setLocalMap)
                val setCompositeKey = f_2.g
                h_2.u(composer, compositeKey, setCompositeKey)
                val setInitial = f_2.h
                h_2.y(composer, setInitial)
                val setModifier = f_2.d
                h_2.C(composer, materialized, setModifier)
                val closeChanged = composer.h(viewModel)
                var onClose = composer.M()
                val empty = m_2.a
                if (closeChanged || onClose === empty) {
                    onClose = S3.f_2(viewModel, 3)
                    composer.k0(onClose)
                }
                val closeAction = onClose as () -> Unit
                val none = o0.m_2.a
                val closeModifier = d_2.u(d_2.C(none, e0_2.Max), Pa.j.S(2131099746, composer))
                val colors = W.e0_2.a
                U0_2.b(12582912, 108, W.e0_2.c(composer.j(colors) as d0_2), 0L, null, composer, S3.d_2.d, closeModifier, null, closeAction)
                val centerVertically = o0.c_2.k
                val rowPolicy = z0_2.a(i_2.b, centerVertically, composer, 54)
                val rowHash = composer.T
                val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocalMap = composer.l()
                val rowMaterialized = o0.a_2.c(composer, fillWidth)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                h_2.C(composer, rowPolicy, setMeasurePolicy)
                h_2.C(composer, rowLocalMap, setLocalMap)
                t.E_2.z(rowKey, composer, setCompositeKey, composer, setInitial)
                h_2.C(composer, rowMaterialized, setModifier)
                if (header != null) {
                    composer.a0(1866211114)
                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                    // The chip follows optionsToolbar's except for the j0_2(1.0) weight applied
                    // through F0_2.o and the S3.e_2 tag 2.
                    val weighted = F0_2.o(j0_2(weight, true))
                    val radius = 8f
                    val chipModifier = d_2.u(
                        y_2.d(
                            d_2.y(weighted, 0.0f, 0.0f, radius, 0.0f, 11),
                            v0.y_2.k(v0.r_2.b((composer.j(colors) as d0_2).e(), 0.12f), (composer.j(colors) as d0_2).i()),
                            J.g_2.a(radius)
                        ),
                        4f
                    )
                    val selectChanged = composer.h(viewModel)
                    var onSelect = composer.M()
                    if (selectChanged || onSelect === empty) {
                        onSelect = S3.e_2(viewModel, 2)
                        composer.k0(onSelect)
                    }
                    Pa.j.r(header, chipModifier, onSelect as (Any?) -> Unit, composer, (dirty shr 3) and 0xe)
                    composer.q(false)
                } else {
                    composer.a0(1867015967)
                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                    d_2.f(composer, j0_2(weight, true))
                    composer.q(false)
                }
                val checkIcon = i0.j.d(-1449564281, S3.l_2(1, checked), composer)
                val checkedChanged = (dirty and 0x380) == 256
                val toggleChanged = composer.h(viewModel) or checkedChanged
                var onToggle = composer.M()
                if (toggleChanged || onToggle === empty) {
                    onToggle = K.G_2(1, viewModel, checked)
                    composer.k0(onToggle)
                }
                val toggleAction = onToggle as () -> Unit
                val toggleModifier = d_2.u(none, Pa.j.S(2131099746, composer))
                U0_2.a(6, 440, W.e0_2.c(composer.j(colors) as d0_2), 0L, null, composer, checkIcon, toggleModifier, null, toggleAction)
                composer.q(true)
                // (dirty shr 12) and 0xe brings content's slot 0x6000 down to the first slot;
                // 0x4000 becomes 4.
                content.invoke(composer, (dirty shr 12) and 0xe)
                composer.q(true)
            } else {
                composer.U()
            }
            composer.s()?.d = S3.i_2(header, checked, viewModel, content, changed)
        }

        @JvmStatic
        suspend fun withFileErrors(file: File, block: suspend () -> Any?): Any? {
            // Runs block and returns its result. A T1.b_2 is rethrown unchanged. Any other
            // IOException is replaced by the throwable from C6.b_2.l(file, e), which gets the same
            // arguments in every branch of the existence, type and permission checks. Exceptions
            // that are not IOException propagate as thrown.
            try {
                return block()
            } catch (e: IOException) {
                if (e !is T1.b_2) {
                    throw if (file.exists()) {
                        if (file.isFile) {
                            if (file.canRead()) {
                                if (file.canWrite()) C6.b_2.l(file, e) else C6.b_2.l(file, e)
                            } else {
                                if (file.canWrite()) C6.b_2.l(file, e) else C6.b_2.l(file, e)
                            }
                        } else {
                            if (file.canRead()) {
                                if (file.canWrite()) C6.b_2.l(file, e) else C6.b_2.l(file, e)
                            } else {
                                if (file.canWrite()) C6.b_2.l(file, e) else C6.b_2.l(file, e)
                            }
                        }
                    } else {
                        C6.b_2.l(file, e)
                    }
                }
                throw e
            }
        }

        /**
         * Search field for the editing screen. term is screen.a, the hint is resolved from message
         * through Pa.j.f0, and onDone is S3.e_2(viewModel, 0). After the field, an "editing"
         * effect S3.p_2(focusRequester) is registered and itemList shows screen.d.
         */
        @JvmStatic
        fun editingContent(
            screen: V4.s_2,
            message: v8.e_2?,
            focusRequester: s_2,
            viewModel: U4.a_2,
            composer: r_2,
            changed: Int
        ) {
            composer.b0(-171300637)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.f(screen) else composer.h(screen)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(message)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(focusRequester)) 256 else 128
            }
            val dirtyAll = if ((changed and 0xc00) == 0) dirty or (if (composer.h(viewModel)) 2048 else 1024) else dirty
            if (composer.R(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
                val modifier = H6.g_2.E(composer, o0.m_2.a)
                val term = screen.a
                val hint: String?
                if (message == null) {
                    composer.a0(-795827185)
                    composer.q(false)
                    hint = null
                } else {
                    composer.a0(-1411145166)
                    hint = Pa.j.f0(message, composer)
                    composer.q(false)
                }
                val viewModelChanged = composer.h(viewModel)
                var onDone = composer.M()
                val empty = m_2.a
                if (viewModelChanged || onDone === empty) {
                    onDone = S3.e_2(viewModel, 0)
                    composer.k0(onDone)
                }
                // (dirtyAll shl 3) and 0x1c00 moves focusRequester's slot into searchField's
                // fourth slot. The modifier, term, hint and onDone slots stay 0, so searchField
                // checks those itself.
                searchField(modifier, term, hint, focusRequester, onDone as (Any?) -> Unit, composer, (dirtyAll shl 3) and 0x1c00)
                // The focus effect lambda is rebuilt only when focusRequester's check returned
                // true.
                val focusChanged = (dirtyAll and 0x380) == 256
                var focusEffect = composer.M()
                if (focusChanged || focusEffect === empty) {
                    focusEffect = S3.p_2(focusRequester, null)
                    composer.k0(focusEffect)
                }
                h_2.f(composer, "editing", focusEffect as (Any?, Any?) -> Any?)
                itemList(0, composer, screen.d)
            } else {
                composer.U()
            }
            composer.s()?.d = P4.l_2(screen, message, focusRequester, viewModel, changed, 3)
        }

        /** Resolves the selection anchor for a handle, keeping the previous anchor where it is still valid. */
        @JvmStatic
        fun updateAnchor(layout: P6.i_2, info: S6.g_2, previous: V.y_2): V.y_2 {
            // offset is info.b for a start handle and info.c otherwise; rawOffset is info.d, and
            // otherOffset is the opposite end.
            val endOffset = info.c
            val startOffset = info.b
            val isStartHandle = layout.b
            val offset = if (isStartHandle) startOffset else endOffset
            val textLayout = info.e as Z0.L_2
            val rawOffset = info.d
            // Both values are lazy with no locking, so the C4.d_2 line lookup and the V.D_2
            // adjustment run only on the paths that read them, and at most once each.
            val currentLine = lazy(LazyThreadSafetyMode.NONE, C4.d_2(info, offset, 1))
            val otherOffset = if (isStartHandle) endOffset else startOffset
            val adjusted = lazy(LazyThreadSafetyMode.NONE, V.D_2(info, offset, otherOffset, layout, currentLine))
            // Whenever previous.c is not 1, the adjusted anchor is returned.
            if (1L != previous.c) {
                return adjusted.value as V.y_2
            }
            // An offset equal to rawOffset keeps previous unchanged.
            if (offset == rawOffset) {
                return previous
            }
            val rawLine = textLayout.b.d(rawOffset)
            // If the line from C4.d_2 differs from the line textLayout.b.d gives for rawOffset,
            // the adjusted anchor is returned.
            if ((currentLine.value as Number).toInt() != rawLine) {
                return adjusted.value as V.y_2
            }
            val previousOffset = previous.b
            // textLayout.j returns two offsets packed into one Long, one in the high 32 bits and
            // one in the low 32 bits; previousOffset is compared with both below.
            val wordRange = textLayout.j(previousOffset)
            val direction = if (startOffset < endOffset) V.j.NOT_CROSSED else if (startOffset > endOffset) V.j.CROSSED else V.j.COLLAPSED
            // For a start handle whose direction is not CROSSED, the branch is taken when offset <
            // rawOffset; either crossing or being the end handle flips it to offset > rawOffset.
            // rawOffset -1 always takes it.
            if (rawOffset == -1 || offset != rawOffset &&
                (if (isStartHandle xor (direction == V.j.CROSSED)) offset < rawOffset else offset > rawOffset)
            ) {
                // Inside the branch, a previousOffset on neither packed edge gives info.a(offset),
                // and one on an edge gives the adjusted anchor. Example: edges 10 and 15 with
                // previousOffset 12 return info.a(offset).
                if (previousOffset != (wordRange shr 32).toInt() && previousOffset != (wordRange and 0xffffffffL).toInt()) {
                    return info.a(offset)
                }
                return adjusted.value as V.y_2
            }
            // Every remaining case anchors exactly at offset.
            return info.a(offset)
        }

        @JvmStatic
        fun throwExpectedChar(index: Int, s: String, expected: String): Nothing =
            throw IllegalArgumentException("Expected $expected at index $index, but was '${s[index]}'")

        @JvmStatic
        fun selectionEdge(info: S6.g_2, crossed: Boolean, isStart: Boolean, adjustment: V.i_2): V.y_2 {
            // adjustment.a returns a packed range for the start or end offset. crossed xor isStart
            // takes the high 32 bits when true and the low 32 bits otherwise. Example: not crossed
            // with isStart gives the high half; crossed with isStart gives the low half.
            val range = adjustment.a(info, if (isStart) info.b else info.c)
            val offset = if (crossed xor isStart) {
                range shr 32
            } else {
                0xffffffffL and range
            }
            return info.a(offset.toInt())
        }

        @JvmStatic
        fun Ea.D_2.buffered(): Ea.y_2 = Ea.y_2(this)

        @JvmStatic
        fun xorBuffers(dst: java.nio.ByteBuffer, x: java.nio.ByteBuffer, y: java.nio.ByteBuffer, size: Int) {
            // size must be non-negative and x, y and dst must each have at least size bytes
            // remaining, or IllegalArgumentException is thrown before anything is written. size 0
            // writes nothing.
            if (size < 0 || x.remaining() < size || y.remaining() < size || dst.remaining() < size) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            // Relative get and put: all three buffers advance by size, reading and writing from
            // their current positions.
            repeat(size) { dst.put((x.get().toInt() xor y.get().toInt()).toByte()) }
        }

        @JvmStatic
        fun Ea.E_2.buffered(): Ea.z_2 = Ea.z_2(this)

        @JvmStatic
        fun xorBytes(xOff: Int, yOff: Int, size: Int, x: ByteArray, y: ByteArray): ByteArray {
            // The test is xOff + size <= x.size written as a subtraction. Example: with x.size 10
            // and size 4, xOff 7 fails because 6 < 7, while xOff 6 passes and reads x[6] to x[9].
            // The result is a new array of length size.
            if (size < 0 || x.size - size < xOff || y.size - size < yOff) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            return ByteArray(size) { i -> (x[i + xOff].toInt() xor y[i + yOff].toInt()).toByte() }
        }

        @JvmStatic
        fun anchorAt(anchor: V.y_2, info: S6.g_2, offset: Int): V.y_2 {
            // anchor.c is kept; offset and direction are replaced, with the direction taken from
            // (info.e as Z0.L_2).a(offset).
            val direction = (info.e as Z0.L_2).a(offset)
            val selectableId = anchor.c
            return V.y_2(direction, offset, selectableId)
        }

        @JvmStatic
        fun xorByteArrays(x: ByteArray, y: ByteArray): ByteArray {
            // Arrays of different lengths throw; equal lengths are xor-ed from index 0 over their
            // full length into a new array.
            if (x.size != y.size) throw IllegalArgumentException("The lengths of x and y should match.")
            return xorBytes(0, 0, x.size, x, y)
        }

        @JvmStatic
        fun checkPermissionOp(context: Context, permission: String): Int {
            val pid = android.os.Process.myPid()
            val uid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            if (context.checkPermission(permission, pid, uid) == android.content.pm.PackageManager.PERMISSION_DENIED) {
                return android.content.pm.PackageManager.PERMISSION_DENIED
            }
            val op = AppOpsManager.permissionToOp(permission) ?: return android.content.pm.PackageManager.PERMISSION_GRANTED
            // When the context reports no package name, the first package registered for this uid
            // is used; no packages at all counts as denied.
            if (packageName == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.size <= 0) return android.content.pm.PackageManager.PERMISSION_DENIED
                packageName = packages[0]
            }
            val mode: Int
            if (android.os.Process.myUid() == uid && context.packageName == packageName) {
                // From API 29, checkOpNoThrow runs for Binder.getCallingUid() and, if that is
                // allowed, again for this uid with the package name from z1.e_2.a(context); a
                // missing AppOpsManager counts as MODE_IGNORED. Below API 29, noteProxyOpNoThrow
                // is used, which records the op as well as checking it.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    var m = if (appOpsManager == null) AppOpsManager.MODE_IGNORED
                    else appOpsManager.checkOpNoThrow(op, callingUid, packageName)
                    if (m == AppOpsManager.MODE_ALLOWED) {
                        val opPackageName = z1.e_2.a(context)
                        m = if (appOpsManager != null) appOpsManager.checkOpNoThrow(op, uid, opPackageName)
                        else AppOpsManager.MODE_IGNORED
                    }
                    mode = m
                } else {
                    mode = context.getSystemService(AppOpsManager::class.java)
                        .noteProxyOpNoThrow(op, packageName)
                }
            } else {
                // When the uid or package differs, noteProxyOpNoThrow is used on every API level.
                @Suppress("DEPRECATION")
                mode = context.getSystemService(AppOpsManager::class.java)
                    .noteProxyOpNoThrow(op, packageName)
            }
            // -2: denied by the app op rather than by the permission itself
            return if (mode != AppOpsManager.MODE_ALLOWED) -2 else android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            // the resolved strings are written back into the argument array
            val resolved = args as Array<Any?>
            for (index in resolved.indices) {
                val arg = resolved[index]
                // null becomes "null". A toString that throws is replaced by "<class@hash threw
                // exception-class>" after a WARNING is logged, so one bad argument does not stop
                // the formatting.
                resolved[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val s = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
                        java.util.logging.Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $s", e)
                        "<$s threw ${e.javaClass.name}>"
                    }
                }
            }
            // The initial capacity assumes 16 characters per argument; the builder grows past that
            // when needed.
            val sb = StringBuilder(template.length + 16 * resolved.size)
            var argIdx = 0
            var start = 0
            while (argIdx < resolved.size) {
                val p = template.indexOf("%s", start)
                if (p == -1) break
                sb.append(template, start, p).append(resolved[argIdx++])
                start = p + 2
            }
            sb.append(template, start, template.length)
            if (argIdx < resolved.size) {
                sb.append(" [").append(resolved[argIdx++])
                for (i in argIdx until resolved.size) sb.append(", ").append(resolved[i])
                sb.append(']')
            }
            return sb.toString()
        }

        @JvmStatic
        @Throws(java.security.GeneralSecurityException::class)
        fun concatBytes(vararg arrays: ByteArray): ByteArray {
            var size = 0
            for (a in arrays) {
                if (size > Int.MAX_VALUE - a.size) throw java.security.GeneralSecurityException("exceeded size limit")
                size += a.size
            }
            val result = ByteArray(size)
            var off = 0
            for (a in arrays) { a.copyInto(result, destinationOffset = off); off += a.size }
            return result
        }

        @JvmStatic
        fun R8.z_2.contentLength(): Long? {
            // An absent header gives null; a non-numeric Content-Length makes toLong throw
            // NumberFormatException.
            val headers = a()
            val value = headers.get("Content-Length")
            if (value != null) {
                return value.toLong()
            }
            return null
        }

        @JvmStatic
        fun N8.c_2.contentType(): R8.g_2? {
            // Reads Content-Type through headers.p on field c and parses it with l2.c_2.k0; an
            // absent header gives null.
            val headers = this.c
            val value = headers.p("Content-Type")
            if (value != null) {
                return l2.c_2.k0(value)
            }
            return null
        }

        @JvmStatic
        fun R8.z_2.contentType(): R8.g_2? {
            // Same parse as the N8.c_2 version, but the headers come from a() and are read with
            // get.
            val headers = a()
            val value = headers.get("Content-Type")
            if (value != null) {
                return l2.c_2.k0(value)
            }
            return null
        }

        @JvmStatic
        fun N8.c_2.setContentType(type: R8.g_2) {
            // Writes type.toString() under Content-Type through headers.x.
            val headers = this.c
            headers.x("Content-Type", type.toString())
        }

        @JvmStatic
        fun encodeToBytes(encoder: java.nio.charset.CharsetEncoder, input: CharSequence, i: Int, p: Int): ByteArray {
            // Encodes input from index i up to p. For a String only the encoder's charset is used,
            // through toByteArray, and not the encoder's own settings. Other CharSequences go
            // through encoder.encode on a CharBuffer view of that range.
            if (input is String && i == 0 && p == input.length) return input.toByteArray(encoder.charset())
            if (input is String) return input.substring(i, p).toByteArray(encoder.charset())
            val bb = encoder.encode(java.nio.CharBuffer.wrap(input, i, p))
            // The backing array is returned directly only when it starts at offset 0 and its
            // length equals remaining(). Otherwise the remaining bytes are copied into a new
            // array, because the encoded buffer can have more capacity than content.
            val array = if (bb.hasArray() && bb.arrayOffset() == 0 && bb.array().size == bb.remaining()) bb.array() else null
            return array ?: ByteArray(bb.remaining()).also { bb.get(it) }
        }

        /** Writes the bytes of [value] from [startIndex] to [endIndex] as two hex digits each. */
        @JvmStatic
        fun writeHexBytes(value: Long, destination: ByteArray, offset: Int, startIndex: Int, endIndex: Int) {
            // startIndex and endIndex count bytes from the most significant end, so index 0 is
            // bits 56 to 63. The first shift is 7 - startIndex bytes and the last is 8 - endIndex.
            // Example: value 0x1234 with startIndex 6 and endIndex 8 gives shifts 1 and 0, writing
            // byte 0x12 and then 0x34 as four characters from offset. When startIndex >= endIndex
            // nothing is written.
            var shiftIndex = 7 - startIndex
            val lastShift = 8 - endIndex
            var position = offset
            if (lastShift <= shiftIndex) {
                while (true) {
                    val byteValue = ((value shr (shiftIndex shl 3)) and 0xffL).toInt()
                    // Each entry of G9.e_2.a packs two characters into one int: the upper byte
                    // goes to position and the lower byte to position + 1, so destination needs
                    // two bytes for each byte written.
                    val digits = G9.e_2.a[byteValue]
                    val next = position + 1
                    destination[position] = (digits shr 8).toByte()
                    position += 2
                    destination[next] = digits.toByte()
                    if (shiftIndex == lastShift) {
                        return
                    }
                    shiftIndex--
                }
            }
        }
    }
}
