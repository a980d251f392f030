/*
 * Groups static helpers under the companion of an abstract ServiceHost subclass: overflow-aware
 * long arithmetic, a codec that stores any serialization strategy's JSON in a zip archive, small
 * Android span and tooltip utilities, and hand-expanded Compose functions for the add-article
 * screen. On the screen path, AddArticleScreen lays out a top bar and calls AddArticleForm, then
 * shows a dialog while a state derived from the component's article state is true. AddArticleEntry
 * and SectionHeader are separate entry points. Each composable packs its changed and defaults
 * flags into dirty bits, skips its body when those show nothing new, caches callbacks and states
 * in composer slots, and registers a restart object that carries its arguments. Subclasses supply
 * component() and clean().
 */
package app.util2

import a0.Z_2
import a0.c1_2
import a0.r_2
import actions.ArticleAction
import addarticle.AddArticleAction
import app.dashboard3.AddArticleComponent
import addarticleui.AddArticleContent
import addarticleui.AddArticleSingletons
import addarticleui.AddArticleTextChange
import addarticleui.AddArticleValueChange
import addarticleui.FocusRequestEffect
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import articles.ArticleDraft
import app.net.NetUtil
import app.compose.helpers.AppUtils
import app.compose.helpers.ComposeHelpers2
import app.compose.helpers.ComposeUtils
import core.Component
import dialog.DialogContent
import insets.InsetModifiers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.math.RoundingMode
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.net.ssl.SSLPeerUnverifiedException
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import o0.p_2
import resources.Strings
import restart.RestartLambda
import restartscope.ScopeRestart
import restartstate.StateRestart
import rows.RowContent
import selectors.StateSelector
import net.ixvito.ServiceHost
import tasks.ScopedTask
import app.util3.InternalUtils
import theme.AppTypography
import app.html2.ContentWrapper
import app.html2.ShapeDefaults
import theme.Spacing
import app.html2.TextStyleDefaults
import uitext.UiText

/**
 * Shared helpers: the add-article screen composables, long arithmetic, zipped
 * serialization and a few Android view utilities.
 */
abstract class ComposeHelpers : ServiceHost {
    companion object {
        /** Checks whether two packed values are equal. */
        @JvmStatic
        public inline fun isEqual(a: Long, b: Long): Boolean = a == b

        /**
        * Builds a string representation of a packed `CornerRadius` value.
        */
        @JvmStatic
        fun cornerRadiusToString(cornerRadius: Long): String {
            // The packed Long holds x in its high 32 bits and y in its low 32 bits, each as raw
            // Float bits; for example 0x3F800000_40000000 unpacks to x = 1.0 and y = 2.0.
            val x = Float.fromBits((cornerRadius shr 32).toInt())
            val y = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
            // Equal halves print the one-argument circular form; because a primitive Float NaN
            // never equals itself, NaN radii take the elliptical form.
            return if (x == y) {
                "CornerRadius.circular(${ComposeHelpers2.format(x)})"
            } else {
                "CornerRadius.elliptical(${ComposeHelpers2.format(x)}, ${ComposeHelpers2.format(y)})"
            }
        }
        /**
        * Returns the greatest common divisor of a and b. If both numbers are zero,
        * zero is returned. Negative inputs are passed to [ComposeHelpers2.checkNonNegative].
        */
        @JvmStatic
        public inline fun gcd(a: Long, b: Long): Long {
            // Both checks run before the zero shortcuts, so a negative value reaches
            // checkNonNegative even when the other argument is zero.
            ComposeHelpers2.checkNonNegative(a, "a")
            ComposeHelpers2.checkNonNegative(b, "b")
            // gcd(0, b) is b and gcd(a, 0) is a, which makes gcd(0, 0) return 0 and keeps
            // numberOfTrailingZeros below from ever seeing a zero.
            if (a == 0L) return b
            if (b == 0L) return a

            // Binary GCD: the shared power of two is min(aTz, bTz) and is restored at the end,
            // while the loop works only on the odd parts. Example gcd(12, 18): aTz = 2 so m = 3,
            // and bTz = 1 so n = 9.
            val aTz = java.lang.Long.numberOfTrailingZeros(a)
            var m = a shr aTz
            val bTz = java.lang.Long.numberOfTrailingZeros(b)
            var n = b shr bTz
            while (m != n) {
                // Here m and n are both odd.
                val delta = m - n
                // delta shr 63 is all ones when delta is negative and zero otherwise, so
                // minDeltaOrZero is delta when m < n and 0 when m > n; absDelta then equals |m -
                // n| without a branch.
                val minDeltaOrZero = (delta shr 63) and delta
                val absDelta = delta - minDeltaOrZero - minDeltaOrZero
                // n becomes min(m, n), and m becomes |m - n| with its factors of two stripped,
                // which keeps both odd. Continuing 3 and 9: delta = -6, n = 3, m = 6 shr 1 = 3,
                // the loop ends, and 3 shl 1 gives 6.
                n += minDeltaOrZero
                m = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
            }
            return m shl Math.min(aTz, bTz)
        }

        /**
         * Returns a * b, or the Long nearest to the true product when it overflows: Long.MAX_VALUE
         * for a positive product and Long.MIN_VALUE for a negative one.
         */
        @JvmStatic
        public inline fun multiplySaturated(a: Long, b: Long): Long {
            // Summing the leading zeros of each value and of its complement counts redundant sign
            // bits; above 65 the product surely fits. Example a = 3, b = 5: 62 + 0 + 61 + 0 = 123,
            // so 15 is returned at once.
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) + java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
            if (leadingZeros > 65) {
                // the potential number of sign bits is below minimum, no overflow can happen
                return a * b
            }
            // the return value if we will overflow
            val limit = Long.MAX_VALUE + ((a xor b) ushr 63)
            // Fewer than 64 sign bits means the product certainly overflows, and b = MIN_VALUE
            // with a negative a overflows because the positive result exceeds MAX_VALUE. Example a
            // = 2^32, b = 2^31: 31 + 0 + 32 + 0 = 63, so MAX_VALUE is returned.
            if ((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0))) {
                return limit
            }
            // With exactly 64 or 65 sign bits the multiply may or may not wrap, so the result is
            // checked by dividing back; a = 0 returns 0 without dividing. The earlier MIN_VALUE
            // test matters here because MIN_VALUE / -1 wraps back to MIN_VALUE and would pass this
            // check.
            val result = a * b
            return if (a == 0L || result / a == b) result else limit
        }

        /**
         * Divides a by b and rounds the truncated quotient by mode; b = 0 throws
         * ArithmeticException from the division itself.
         */
        @JvmStatic
        public inline fun divideRounded(a: Long, b: Long, mode: RoundingMode): Long {
            // Kotlin division truncates toward zero and the remainder takes the sign of a, so
            // signum below is the step away from zero for the true quotient.
            val div = a / b
            val rem = a - b * div // equal to a % b

            // Exact quotients return before the mode is read, so UNNECESSARY throws only when a
            // remainder exists.
            if (rem == 0L) {
                return div
            }
            // +1 when a and b have the same sign, -1 otherwise
            val signum = ((a xor b) shr 63).toInt() or 1
            return when (mode) {
                RoundingMode.DOWN -> {
                    div
                }

                RoundingMode.UP -> {
                    div + signum
                }

                // Example a = -7, b = 2: div = -3, rem = -1, signum = -1, so CEILING keeps -3 and
                // FLOOR gives -4; for a = 7, both CEILING and UP give 4.
                RoundingMode.CEILING -> {
                    if (signum > 0) div + signum else div
                }

                RoundingMode.FLOOR -> {
                    if (signum < 0) div + signum else div
                }

                // Comparing absRem with |b| - absRem tells whether the remainder is below, at or
                // above half the divisor without computing b / 2. Example a = 7, b = 2: 1 - (2 -
                // 1) = 0 is a tie, so HALF_UP gives 4, HALF_EVEN gives 4 because div = 3 is odd,
                // and HALF_DOWN keeps 3.
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRem = Math.abs(rem)
                    val cmpRemToHalfDivisor = absRem - (Math.abs(b) - absRem)
                    val increment = if (cmpRemToHalfDivisor == 0L) {
                        (mode == RoundingMode.HALF_UP) ||
                                ((mode == RoundingMode.HALF_EVEN) && ((div and 1L) != 0L))
                    } else {
                        cmpRemToHalfDivisor > 0
                    }
                    if (increment) {
                        div + signum
                    } else {
                        div
                    }
                }

                RoundingMode.UNNECESSARY -> {
                    throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                }
            }
        }
        /**
        * Returns a `checked` sum of a+b. For any inputs, the result is either exact
        * or an overflow is thrown.
        */
        @JvmStatic
        @Throws(ArithmeticException::class)
        public inline fun checkedAdd(a: Long, b: Long): Long {
            val result = a + b
            // Overflow can occur only when a and b share a sign, and then the sum must share that
            // sign too. Example: Long.MAX_VALUE + 1 wraps negative, both tests fail, and the throw
            // inside the condition raises ArithmeticException before require ever builds its
            // message.
            require(((a xor b) < 0.toLong()) || ((a xor result) >= 0.toLong()) ||
                (throw ArithmeticException("overflow: checkedAdd($a, $b)"))
            ) {
                "checkedAdd"
            }
            return result
        }

        /**
         * Serializes value as JSON with the given strategy and returns it as the single entry
         * "Entry" of an in-memory zip archive, written at compression level 7.
         */
        @JvmStatic
        fun <T> encodeZipEntry(strategy: da.b_2<T>, value: T): ByteArray {
            val baos = ByteArrayOutputStream()
            // The nested use blocks close the buffered stream and the ZipOutputStream before
            // toByteArray runs, so the returned bytes include the archive's closing records.
            return baos.use {
                ZipOutputStream(baos).use { zos ->
                    zos.setLevel(7)
                    zos.putNextEntry(ZipEntry("Entry"))
                    // The 8192-byte buffer sits between the JSON writer and the deflating stream,
                    // so small writes reach the zip stream in batches.
                    BufferedOutputStream(zos, 8192).use { output ->
                        val json = JsonFormats.json
                        // Stream writer backed by pooled byte and char buffers
                        val writer = N7.l_2()
                        writer.b = output
                        writer.c = ja.e_2.c.c(512)
                        writer.d = ja.g_2.c.d(128)
                        // The pooled byte array is captured before the try so the finally block
                        // can return that same array even when serialization throws.
                        val bytes = writer.c as ByteArray
                        try {
                            ja.r_2.j(json, writer, strategy, value)
                        } finally {
                            // This block runs on success and on failure alike, returning the char
                            // and byte buffers taken just before the try.
                            writer.c()
                            ja.g_2.c.b(writer.d as CharArray)
                            ja.e_2.c.a(bytes)
                        }
                    }
                }
                baos.toByteArray()
            }
        }

        /**
         * Reverses encodeZipEntry: reads the first entry of the archive in bs and decodes its JSON
         * with strategy.
         */
        @JvmStatic
        fun <T> decodeZipEntry(bs: ByteArray, strategy: da.b_2<T>): T {
            // The stream is moved to whichever entry comes first; that entry's name is not
            // compared with the one encodeZipEntry writes.
            ZipInputStream(ByteArrayInputStream(bs)).use { zis ->
                zis.nextEntry
                return BufferedInputStream(zis, 8192).use { input ->
                    val json = JsonFormats.json
                    val reader = c6.c_2(input)
                    // The reader's buffer is taken before decoding so the finally block can return
                    // its backing array even when decoding throws.
                    val buffer = reader.b as ja.j
                    try {
                        ja.r_2.i(json, strategy, reader)
                    } finally {
                        // Return the read buffer to its pool
                        ja.d_2.c.a(buffer.c.array())
                    }
                }
            }
        }

        /**
         * Closes closeable after a block that ended with e, if there was one. A null closeable
         * does nothing, and with no pending error any exception from close propagates.
         */
        @JvmStatic
        public fun closeWithSuppressed(closeable: Closeable?, e: Throwable?) {
            if (closeable == null) {
                return
            }
            if (e == null) {
                closeable.close()
                return
            }
            // With a pending error, a failure from close is passed along with e to va.l_2.h and is
            // not rethrown here.
            try {
                closeable.close()
            } catch (thrown: Throwable) {
                va.l_2.h(e, thrown)
            }
        }

        /**
         * Maps a protocol identifier string to its na.w_2 constant by exact, case-sensitive match;
         * any other string, an upper-case variant included, throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun protocol(protocol: String): na.w_2 {
            return when (protocol) {
                "http/1.0" -> na.w_2.HTTP_1_0
                "http/1.1" -> na.w_2.HTTP_1_1
                "h2_prior_knowledge" -> na.w_2.H2_PRIOR_KNOWLEDGE
                "h2" -> na.w_2.HTTP_2
                "spdy/3.1" -> na.w_2.SPDY_3
                "quic" -> na.w_2.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }

        /**
         * Builds an m1.e_2 from the display density and the configuration font scale. The third
         * argument is n1.b_2.a(fontScale) when that is non-null, and otherwise a new m1.n_2 for
         * the same scale.
         */
        @JvmStatic
        fun createDensity(context: Context): m1.e_2 {
            val fontScale = context.resources.configuration.fontScale
            return m1.e_2(
                context.resources.displayMetrics.density,
                fontScale,
                n1.b_2.a(fontScale) ?: m1.n_2(fontScale),
            )
        }

        /**
         * Sets what over start to end with SPAN_EXCLUSIVE_EXCLUSIVE, after removing spans of the
         * same runtime class that already cover exactly that range with exactly those flags.
         */
        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, what: Any, start: Int, end: Int) {
            for (span in builder.getSpans(start, end, what::class.java)) {
                // Spans of that class with another range or other flags are kept, so only an
                // identical earlier span is replaced instead of stacked.
                if (builder.getSpanStart(span) == start && builder.getSpanEnd(span) == end && builder.getSpanFlags(span) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.removeSpan(span)
            }
            builder.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Sets or clears a tooltip on view. From API 26 the call goes straight to p.f1_2.a; below
         * that, the p.h1_2 state is managed here.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                p.f1_2.a(view, tooltipText)
                return
            }
            // A pending entry for this same view is cleared first, whether the new text is empty
            // or not.
            val pending = p.h1_2.k
            if (pending != null && pending.a === view) {
                p.h1_2.b(null)
            }
            // TextUtils.isEmpty is true for null and for zero length, and both clear the tooltip:
            // the active one is dismissed if it belongs to view, and the long-click and hover
            // listeners are removed.
            if (TextUtils.isEmpty(tooltipText)) {
                val active = p.h1_2.l
                if (active != null && active.a === view) {
                    active.a()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            // Non-empty text goes to a new p.h1_2 for the view.
            p.h1_2(view, tooltipText)
        }

        /** Screen with a top bar, the article form and an optional dialog. */
        @JvmStatic
        fun AddArticleScreen(component: AddArticleComponent, modifier: p_2, actions: x9.f_2?, composer: r_2, changed: Int, defaults: Int) {
            composer.b0(-1192343352)
            // Dirty bits hold one field per parameter, merged with the caller's changed bits:
            // component in the 0xe mask (4 or 2), modifier in 0x70 (32 or 16), and actions in
            // 0x380 (256 or 128).
            var dirty = (if (composer.f(component)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            val useDefaultActions = defaults and 4
            var content = actions
            // Bit 4 of defaults means actions was not supplied; its field is forced to 0x180, and
            // AddArticleSingletons.actions replaces it inside the body.
            if (useDefaultActions != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(actions)) 256 else 128)
            }
            // The second argument is false only when the masked bits equal 146, that is, component
            // gave 2, modifier 16 and actions 128, with bit 0 clear; then composer.U() runs
            // instead of the body.
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                if (useDefaultActions != 0) {
                    content = AddArticleSingletons.actions
                }
                // showDialog and the two dialog texts are derived states. Each cached slot is
                // reused unless it holds the empty sentinel or the watched state's value changed;
                // in that case a StateSelector with selector 13, 14 or 15 is built and stored.
                val articleState = a0.h_2.m(component.articleState, composer)
                val articleChanged = composer.f(articleState.value as CacheLoadState)
                var showDialogSlot = composer.M()
                val empty = a0.m_2.a
                if (articleChanged || showDialogSlot === empty) {
                    showDialogSlot = a0.h_2.q(StateSelector(articleState, 13))
                    composer.k0(showDialogSlot)
                }
                val showDialog = showDialogSlot as c1_2
                val messageState = a0.h_2.m(component.messageState, composer)
                val primaryChanged = composer.f(messageState.value as CacheLoadState)
                var primarySlot = composer.M()
                if (primaryChanged || primarySlot === empty) {
                    primarySlot = a0.h_2.q(StateSelector(messageState, 14))
                    composer.k0(primarySlot)
                }
                val dialogPrimary = primarySlot as c1_2
                // The secondary text repeats the primary text's test on messageState, so both
                // selectors are rebuilt together when the message value changes.
                val secondaryChanged = composer.f(messageState.value as CacheLoadState)
                var secondarySlot = composer.M()
                if (secondaryChanged || secondarySlot === empty) {
                    secondarySlot = a0.h_2.q(StateSelector(messageState, 15))
                    composer.k0(secondarySlot)
                }
                val dialogSecondary = secondarySlot as c1_2

                // Root box filling the available size
                val boxModifier = D.F0_2.c.b(modifier)
                val boxPolicy = D.n_2.d(o0.c_2.a, false)
                val boxHash = composer.T
                // The 64-bit composer.T is folded into an Int by xoring its two halves; for
                // example 0x00000001_00000002 gives 3.
                val boxKeyHash = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals = composer.l()
                val boxMaterialized = o0.a_2.c(composer, boxModifier)
                val nodeFactory = O0.f_2.b
                composer.d0()
                // Every node start in this file is followed by the same five a0.h_2 calls, with
                // the same O0.f_2 setters in the same order, so a change to one layout should be
                // mirrored in the others.
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = O0.f_2.f
                a0.h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocals = O0.f_2.e
                a0.h_2.C(composer, boxLocals, setLocals)
                val setKeyHash = O0.f_2.g
                a0.h_2.u(composer, boxKeyHash, setKeyHash)
                val applyKeyHash = O0.f_2.h
                a0.h_2.y(composer, applyKeyHash)
                val setModifier = O0.f_2.d
                a0.h_2.C(composer, boxMaterialized, setModifier)

                // Column holding the top bar and the form
                val columnPolicy = D.u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
                val columnHash = composer.T
                val columnKeyHash = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.l()
                val modifierCompanion = o0.m_2.a
                val columnMaterialized = o0.a_2.c(composer, modifierCompanion)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                a0.h_2.C(composer, columnPolicy, setMeasurePolicy)
                a0.h_2.C(composer, columnLocals, setLocals)
                a0.h_2.u(composer, columnKeyHash, setKeyHash)
                a0.h_2.y(composer, applyKeyHash)
                a0.h_2.C(composer, columnMaterialized, setModifier)
                // (dirty shl 3) and 0x1c00 moves the actions field up one 3-bit slot, from 0x380
                // to 0x1c00, so the top bar gets it as the change bits of its fourth argument,
                // content.
                W.C_2.c(AddArticleSingletons.title, null, null, content, 0L, 0L, 0.0f, composer, ((dirty shl 3) and 0x1c00) or 6, 118)
                val value = articleState.value as CacheLoadState
                // componentBits keeps only component's field, so AddArticleForm sees whether
                // component changed; the value 4 also marks the dismiss callback for rebuilding.
                val componentBits = dirty and 0xe
                AddArticleForm(component, value, composer, componentBits)
                composer.q(true)
                // The dialog is composed only while showDialog is true. Both branches call a0 with
                // different keys before the shared q(false), so the calls stay paired whichever
                // branch runs.
                if (showDialog.value as Boolean) {
                    composer.a0(1144798434)
                    val dialogContent = i0.j.d(534564723, DialogContent(5, dialogPrimary, dialogSecondary), composer)
                    val componentInvalid = componentBits == 4
                    var dismissSlot = composer.M()
                    if (componentInvalid || dismissSlot === empty) {
                        // The dismiss callback is rebuilt only when component changed or the slot
                        // is still empty, so an unchanged component keeps the same
                        // AddArticleAction instance across recompositions.
                        dismissSlot = AddArticleAction(component, 2)
                        composer.k0(dismissSlot)
                    }
                    val onDismiss = dismissSlot as x9.a_2
                    val alignment = o0.c_2.i
                    W.U0_2.a(
                        6, 504, 0L, 0L, null, composer, dialogContent,
                        InsetModifiers.withInsets(composer, D.d_2.u(D.s_2.a.a(modifierCompanion, alignment), (composer.j(ShapeDefaults.LocalSpacing) as Spacing).medium)),
                        null, onDismiss
                    )
                } else {
                    composer.a0(1140841408)
                }
                composer.q(false)
                composer.q(true)
            } else {
                composer.U()
            }
            // The restart object captures content after the default was substituted, together with
            // the original changed and defaults, so a rerun receives the same inputs.
            val scope = composer.s()
            if (scope != null) {
                scope.d = RestartLambda(component, modifier, content, changed, defaults, 5)
            }
        }

        /**
         * Composes ContentWrapper.Content with a click callback and an AddArticleContent body for
         * component; the modifier parameter reaches only the restart object.
         */
        @JvmStatic
        fun AddArticleEntry(component: AddArticleComponent, modifier: p_2, composer: r_2, changed: Int) {
            composer.b0(-950569232)
            // The modifier field is fixed at 0x30, so only component's bits decide, through (dirty
            // and 0x13) != 18, whether the body runs.
            val dirty = (if (composer.h(component)) 4 else 2) or changed or 0x30
            var currentModifier = modifier
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                val invalid = (dirty and 0xe) == 4 || composer.h(component)
                var clickSlot = composer.M()
                if (invalid || clickSlot === a0.m_2.a) {
                    clickSlot = AddArticleAction(component, 3)
                    composer.k0(clickSlot)
                }
                ContentWrapper.Content(clickSlot as x9.a_2, i0.j.d(455609950, AddArticleContent(component, 1), composer), composer, 48)
                // After a composed run the restart object receives o0.m_2.a in place of the passed
                // modifier; a skipped run passes the original modifier on.
                currentModifier = o0.m_2.a
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = ScopeRestart(changed, 10, component, currentModifier)
            }
        }

        /** Form for the loaded draft, or a state view while the draft is not available. */
        @JvmStatic
        fun AddArticleForm(component: AddArticleComponent, state: CacheLoadState, composer: r_2, changed: Int) {
            // A parameter's field is computed only when the caller left it unset; bit 8 for
            // component and 0x40 for state choose composer.h over composer.f for that check.
            composer.b0(495631077)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = changed or (if (if ((changed and 8) == 0) composer.f(component) else composer.h(component)) 4 else 2)
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.f(state) else composer.h(state)) 32 else 16)
            }
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                // The form needs both a CacheLoadedState and a non-null ArticleDraft; any other
                // combination, including a loaded state without data, falls through to the state
                // view.
                val draft = state.dataOrNull() as ArticleDraft?
                val loaded = state is CacheLoadedState
                val empty = a0.m_2.a
                if (loaded && draft != null) {
                    val note = draft.note
                    val link = draft.link
                    composer.a0(-751625428)
                    // The focus requester, the touched flag and the link field value are each
                    // created on the first composition of this branch and are not rebuilt from
                    // later states.
                    var focusSlot = composer.M()
                    if (focusSlot === empty) {
                        focusSlot = t0.s_2()
                        composer.k0(focusSlot)
                    }
                    val focusRequester = focusSlot as t0.s_2
                    val scrollState = y.y_2.l(composer)
                    var touchedSlot = composer.M()
                    if (touchedSlot === empty) {
                        touchedSlot = a0.h_2.w(false)
                        composer.k0(touchedSlot)
                    }
                    val touched = touchedSlot as Z_2
                    val focusManager = composer.j(P0.n0_2.i) as t0.l_2
                    var linkSlot = composer.M()
                    // The link value starts from draft.link, with both range arguments set to its
                    // length. Because this slot is filled only while empty, later changes to
                    // draft.link do not replace the stored value.
                    if (linkSlot === empty) {
                        val length = link.length
                        linkSlot = a0.h_2.w(e1.w_2(4, Z0.F_2.b(length, length), link))
                        composer.k0(linkSlot)
                    }
                    val linkValue = linkSlot as Z_2
                    val scrolled = y.y_2.m(InsetModifiers.withInsets(composer, D.F0_2.c), scrollState, true)
                    val spacingLocal = ShapeDefaults.LocalSpacing
                    // The scroll modifier wraps the inset modifier, and D.d_2.y then adds the
                    // medium spacing and 88f with mask 5.
                    val columnModifier = D.d_2.y(scrolled, 0.0f, (composer.j(spacingLocal) as Spacing).medium, 0.0f, 88f, 5)
                    val columnPolicy = D.u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
                    val columnHash = composer.T
                    val columnKeyHash = (columnHash xor (columnHash ushr 32)).toInt()
                    val columnLocals = composer.l()
                    val columnMaterialized = o0.a_2.c(composer, columnModifier)
                    val nodeFactory = O0.f_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = O0.f_2.f
                    a0.h_2.C(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = O0.f_2.e
                    a0.h_2.C(composer, columnLocals, setLocals)
                    val setKeyHash = O0.f_2.g
                    a0.h_2.u(composer, columnKeyHash, setKeyHash)
                    val applyKeyHash = O0.f_2.h
                    a0.h_2.y(composer, applyKeyHash)
                    val setModifier = O0.f_2.d
                    a0.h_2.C(composer, columnMaterialized, setModifier)

                    // An empty draft that may be added shows the add action
                    val action = if (draft.canAdd && link.length == 0 && note.length == 0) ArticleAction.AddArticle else null
                    if (action != null) {
                        composer.a0(-1667755045)
                        val padding = (composer.j(spacingLocal) as Spacing).medium
                        val paddingValues = D.v0_2(padding, padding, padding, padding)
                        // The action callback is also rebuilt when composer.d(action.ordinal)
                        // returns true, since W.n2_2 captures the action along with component.
                        val actionInvalid = ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.h(component)) or composer.d(action.ordinal)
                        var actionSlot = composer.M()
                        if (actionInvalid || actionSlot === empty) {
                            actionSlot = W.n2_2(20, component, action)
                            composer.k0(actionSlot)
                        }
                        NetUtil.ActionButton(null, action, paddingValues, actionSlot as x9.a_2, composer, 0, 1)
                    } else {
                        composer.a0(-1674251901)
                    }
                    composer.q(false)

                    val value = linkValue.value as e1.w_2
                    val stateBits = dirty and 0xe
                    // Each callback below uses the same rebuild test: component's field is 4, or
                    // bit 8 is set and composer.h(component) returns true.
                    val linkInvalid = stateBits == 4 || (dirty and 8) != 0 && composer.h(component)
                    var linkChangeSlot = composer.M()
                    if (linkInvalid || linkChangeSlot === empty) {
                        linkChangeSlot = AddArticleValueChange(component, linkValue, 1)
                        composer.k0(linkChangeSlot)
                    }
                    val onLinkChange = linkChangeSlot as x9.d_2
                    val start = (composer.j(spacingLocal) as Spacing).medium
                    val end = (composer.j(spacingLocal) as Spacing).medium
                    val modifierCompanion = o0.m_2.a
                    val fieldModifier = D.d_2.y(modifierCompanion, start, 0.0f, end, 0.0f, 10)
                    val linkLabel = NetUtil.stringResource(Strings.linkLabel, composer)
                    val linkError = draft.linkError
                    val touchedInvalid = stateBits == 4 || (dirty and 8) != 0 && composer.h(component)
                    var touchedChangeSlot = composer.M()
                    if (touchedInvalid || touchedChangeSlot === empty) {
                        touchedChangeSlot = AddArticleValueChange(component, touched, 0)
                        composer.k0(touchedChangeSlot)
                    }
                    AppUtils.TextInput(value, onLinkChange, fieldModifier, linkLabel, linkError, touchedChangeSlot as x9.d_2, focusRequester, focusManager, false, composer, 1572864, 256)

                    // Clickable row with a label and a switch
                    if (draft.optionVisible) {
                        composer.a0(-1666497809)
                        val fillWidth = D.F0_2.a
                        val toggleInvalid = stateBits == 4 || (dirty and 8) != 0 && composer.h(component)
                        var toggleSlot = composer.M()
                        if (toggleInvalid || toggleSlot === empty) {
                            toggleSlot = AddArticleAction(component, 1)
                            composer.k0(toggleSlot)
                        }
                        // A click anywhere on the full-width row runs the toggle callback built
                        // from AddArticleAction(component, 1).
                        val clickable = y.y_2.g(fillWidth, false, null, toggleSlot as x9.a_2, 15)
                        val vertical = 16f
                        val rowModifier = D.d_2.x(clickable, (composer.j(spacingLocal) as Spacing).medium, vertical, (composer.j(spacingLocal) as Spacing).medium, vertical)
                        val rowPolicy = D.z0_2.a(D.i_2.a, o0.c_2.j, composer, 0)
                        val rowHash = composer.T
                        val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
                        val rowLocals = composer.l()
                        val rowMaterialized = o0.a_2.c(composer, rowModifier)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        a0.h_2.C(composer, rowPolicy, setMeasurePolicy)
                        a0.h_2.C(composer, rowLocals, setLocals)
                        a0.h_2.u(composer, rowKeyHash, setKeyHash)
                        a0.h_2.y(composer, applyKeyHash)
                        a0.h_2.C(composer, rowMaterialized, setModifier)
                        val optionLabel = NetUtil.stringResource(Strings.optionLabel, composer)
                        val labelModifier = D.d_2.y(modifierCompanion, 0.0f, 0.0f, vertical, 0.0f, 11)
                        if (!(1.0f > 0.0)) {
                            E.a_2.a("invalid weight; must be greater than zero")
                        }
                        W.v3_2.b(
                            optionLabel, labelModifier.b(D.j0_2(1.0f, true)), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            0, 0, 131068
                        )
                        // The switch receives draft.optionChecked with null as its second
                        // argument, so its shown state comes only from the draft.
                        W.U_2.a(draft.optionChecked, null, false, null, composer, 48)
                        composer.q(true)
                    } else {
                        composer.a0(-1674251901)
                    }
                    composer.q(false)

                    val noteInvalid = stateBits == 4 || (dirty and 8) != 0 && composer.h(component)
                    var noteSlot = composer.M()
                    if (noteInvalid || noteSlot === empty) {
                        noteSlot = AddArticleTextChange(component, 0)
                        composer.k0(noteSlot)
                    }
                    // The note field fills the width with medium spacing on both sides; its size
                    // bounds are 84 sp, converted through the m1.c_2 local's w, and 600f.
                    W.L1_2.b(
                        note, noteSlot as x9.d_2,
                        D.F0_2.k(
                            D.d_2.y(modifierCompanion, (composer.j(spacingLocal) as Spacing).medium, 0.0f, (composer.j(spacingLocal) as Spacing).medium, 0.0f, 10).b(D.F0_2.a),
                            0.0f, (composer.j(P0.n0_2.h) as m1.c_2).w(NetUtil.sp(84)), 600f, 5
                        ),
                        false, null, AddArticleSingletons.placeholder, null, null,
                        null, 0, 0, null, null, composer, 1572864
                    )
                    composer.q(true)
                    // The focus effect is created once and passed to a0.h_2.f under the constant
                    // key "focus", which does not change with the draft.
                    var focusEffectSlot = composer.M()
                    if (focusEffectSlot === empty) {
                        focusEffectSlot = FocusRequestEffect(focusRequester, null)
                        composer.k0(focusEffectSlot)
                    }
                    a0.h_2.f(composer, "focus", focusEffectSlot as x9.e_2)
                    composer.q(false)
                } else {
                    composer.a0(-751952726)
                    // The fallback shows Strings.stateMessage and a retry callback. (dirty and
                    // 0x70) forwards state's field to StateView in the same slot, and 0x180 fills
                    // the slot for text.
                    val message = NetUtil.resource(UiText, Strings.stateMessage)
                    composer.a0(-439894384)
                    val text = InternalUtils.resolve(message, composer)
                    composer.q(false)
                    val retryInvalid = (dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.h(component)
                    var retrySlot = composer.M()
                    if (retryInvalid || retrySlot === empty) {
                        retrySlot = AddArticleAction(component, 4)
                        composer.k0(retrySlot)
                    }
                    ComposeUtils.StateView(null, state, text, retrySlot as x9.a_2, composer, (dirty and 0x70) or 0x180, 1)
                    composer.q(false)
                }
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // The restart carries changed unmodified, so a rerun computes the fields the same
                // way the first call did.
                scope.d = StateRestart(changed, 11, component, state)
            }
        }

        /** Row with a tinted background, a weighted text and trailing content. */
        @JvmStatic
        fun SectionHeader(text: String, modifier: p_2, trailing: x9.f_2?, composer: r_2, changed: Int, defaults: Int) {
            composer.b0(1863373178)
            // Uses the same packing as AddArticleScreen, with text in 0xe, modifier in 0x70 and
            // trailing in 0x380; bit 4 of defaults substitutes RowContent.empty for trailing.
            var dirty = (if (composer.f(text)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            val useDefaultTrailing = defaults and 4
            var content = trailing
            if (useDefaultTrailing != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(trailing)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                content = if (useDefaultTrailing != 0) RowContent.empty else content
                // The row fills the width and gets a background from the c() colour of the
                // W.e0_2.a local, with 0.2f applied through v0.r_2.b.
                val rowModifier = y.y_2.d(modifier.b(D.F0_2.a), v0.r_2.b((composer.j(W.e0_2.a) as W.d0_2).c(), 0.2f), v0.y_2.b)
                val rowPolicy = D.z0_2.a(D.i_2.a, o0.c_2.j, composer, 0)
                val rowHash = composer.T
                val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.l()
                val rowMaterialized = o0.a_2.c(composer, rowModifier)
                val nodeFactory = O0.f_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                a0.h_2.C(composer, rowPolicy, O0.f_2.f)
                a0.h_2.C(composer, rowLocals, O0.f_2.e)
                a0.h_2.u(composer, rowKeyHash, O0.f_2.g)
                a0.h_2.y(composer, O0.f_2.h)
                a0.h_2.C(composer, rowMaterialized, O0.f_2.d)
                val weight = 1.0f
                if (!(1.0f > 0.0)) {
                    E.a_2.a("invalid weight; must be greater than zero")
                }
                val weightModifier = D.j0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                val spacingLocal = ShapeDefaults.LocalSpacing
                // The text receives dirty and 0xe as its change bits, since text sits in the first
                // slot both here and in W.v3_2.b.
                W.v3_2.b(
                    text, D.d_2.y(weightModifier, (composer.j(spacingLocal) as Spacing).medium, 0.0f, (composer.j(spacingLocal) as Spacing).medium, 0.0f, 10), 0L, 0L, 0L, null,
                    null, 0L, 0, false, 0, 0, null, (composer.j(TextStyleDefaults.LocalTypography) as AppTypography).label, composer, dirty and 0xe, 0, 65532
                )
                // ((dirty shr 3) and 0x70) shifts trailing's 0x380 field down into the second slot
                // for this call. content!! throws NullPointerException if a caller passes a null
                // trailing without setting the defaults bit.
                content!!.b(D.D0_2.a, composer, ((dirty shr 3) and 0x70) or 6)
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // RestartLambda receives kind 6 here and 5 in AddArticleScreen, with the same
                // argument layout.
                scope.d = RestartLambda(text, modifier, content, changed, defaults, 6)
            }
        }

        /** Creates a task bound to a scope on the IO dispatcher with a supervisor job. */
        @JvmStatic
        fun createScopedTask(block: x9.e_2): ScopedTask {
            // Each call builds its own job and scope around the shared Q9.d_2.c dispatcher, and
            // ScopedTask receives that scope with block.
            val dispatcher = Q9.d_2.c
            val job = J9.F_2.e()
            val scope = J9.F_2.c(ComposeUtils.plusContext(dispatcher, job))
            return ScopedTask(scope, block)
        }

        /**
         * Wraps an enum's entries array in a q9.b_2.
         */
        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): q9.b_2<E> {
            return q9.b_2(entries)
        }
    }

    /**
     * Supplied by subclasses; unlike every helper above, it is declared on the instance, not in
     * the companion.
     */
    abstract fun component(): Component

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(hostname: String, certificates: List<*>): List<*>
}
