/*
 * Top-level helpers for the state layer: string building, value checks, logging, resource release,
 * reading and copying cache load states, case-tolerant index lookups, fill and filter merging, and
 * px, dp and sp conversions. None keeps state of its own; each works only on its arguments.
 */
package app.state

import analytics.EventReporter
import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import app.article.Resource
import app.backgesture.SwitchingLambda
import app.cache.ExtraBundle
import app.cache.ExtraSource
import app.cacheflow.CacheFlowFactory
import app.compose.helpers.OffsetPacking
import app.concurrent.ExecutorShutdown
import app.garvaren.config.ConfigData
import app.garvaren.config.LifecycleOwner
import app.garvaren.config.Presenter
import app.diagnostics.ErrorLog
import app.dispose.DisposeAction
import app.errors.StateError
import app.fallback.FallbackProvider
import app.filters.ComposedFilter
import app.filters.EmptyFilter
import app.filters.Filter
import app.flow2.StateResult
import app.fontscale.FontScaleTable
import app.functions.ValueMapper
import app.index.ContentIndexHolder
import app.io.export.Updater
import app.lifecycle.LifecycleObserver
import app.lifecycle.LifecycleState
import app.media.util.Assertions
import app.media.util.Logger2
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.resource.ResourceStore
import app.results.ResultListener
import app.textstyle.BrushFill
import app.textstyle.TextFill
import app.textunit.TextUnitPacking
import ui.unit.PackedFloatPair
import ui.unit.Preconditions
import app.unit.TextUnitTypes
import app.unit.TextUnits
import app.unit.UnitDensity
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

fun concatStrings(s: String, a: String, b: String): String {
    return s + a + b
}

fun buildWithLong(n: Long, a: String, b: String): StringBuilder {
    return StringBuilder(a).append(n).append(b)
}

fun startBuilder(string: String): StringBuilder {
    return StringBuilder().append(string)
}

fun buildWithInts(string: String, n1: Int, middle: String, n2: Int, tail: String): StringBuilder {
    return StringBuilder(string).append(n1).append(middle).append(n2).append(tail)
}

fun buildStrings3(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun buildStrings5(a: String, b: String, c: String, d: String, e: String): StringBuilder {
    return StringBuilder(a).append(b).append(c).append(d).append(e)
}

/**
 * Only zero throws, through Intrinsics.throwJavaNpe; any other value returns with no effect.
 */
fun throwIfZero(n: Int) {
    if (n == 0) {
        Intrinsics.throwJavaNpe()
    }
}

fun validateDimensions(theorem: Int, a: Int, maxPixels: Int, b0: Int, pixelsPerPlane: Int) {
    Assertions.checkValue(theorem)
    Assertions.checkValue(a)
    Assertions.checkValue(maxPixels)
    Assertions.checkValue(b0)
    Assertions.checkValue(pixelsPerPlane)
}

// Reports the first caller after the Intrinsics frames as the method with the null parameter.
fun requireNonNullParam(value: Int, paramName: String) {
    // Only zero throws; the scan skips to the first Intrinsics frame, then past every consecutive
    // Intrinsics frame.
    if (value == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        val name = Intrinsics::class.java.name
        var index = 0
        while (index < stackTrace.size && stackTrace[index].className != name) {
            index++
        }
        // Without any Intrinsics frame, the caller is the frame after this function's own frame.
        if (index == stackTrace.size) {
            index = stackTrace.indexOfFirst { it.methodName == "requireNonNullParam" } + 1
        } else {
            while (index < stackTrace.size && stackTrace[index].className == name) {
                index++
            }
        }
        // For class Foo, method bar and paramName x, the message ends "method Foo.bar, parameter
        // x".
        val element = stackTrace[index]
        val message = buildStrings5(
            "Parameter specified as non-null is null: method ",
            element.className,
            ".",
            element.methodName,
            ", parameter ",
        ).append(paramName).toString()
        Intrinsics.throwJavaNpe(message)
    }
}

fun logWithCode(statusCode: Int, prefix: String, tag: String) {
    Logger2.w(tag, prefix + statusCode)
}

/**
 * key1 is written first, so when key1 equals key2 the stored value is value2.
 */
fun putIntPairs(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map[key1] = value1
    map[key2] = value2
}

// Releases the resource through the close or release call that its type offers.
@Throws(Exception::class)
fun closeResource(closeable: AutoCloseable?) {
    // A null argument matches no branch and reaches the else, which throws
    // IllegalArgumentException.
    when (closeable) {
        is AutoCloseable -> closeable.close()
        is ExecutorService -> ExecutorShutdown.shutdown(closeable)
        is TypedArray -> closeable.recycle()
        is MediaMetadataRetriever -> closeable.release()
        is MediaDrm -> closeable.release()
        is DrmManagerClient -> closeable.release()
        is ContentProviderClient -> closeable.release()
        else -> throw IllegalArgumentException()
    }
}

fun logWithMessage(prefix: String, message: String, tag: String) {
    Logger2.w(tag, prefix + message)
}

fun copyState(
    resource: CacheLoadState,
    newData: (Any?) -> Any?,
): CacheLoadState {
    // Stickiness and version come from resource and the second slot gets null, so callers supply
    // only newData.
    return resource.mapState(resource.isSticky(), null, resource.version(), newData)
}

// In copyStateWithMask, a set bit in mask takes the resource's own value or a default instead of the argument.
fun copyStateWithMask(
    resource: CacheLoadState,
    map: ValueMapper?,
    data: Any?,
    transform: (Any?) -> Any?,
    mask: Int,
): CacheLoadState {
    // For mask 10, bits 2 and 8 are both set, so map and data both become null; other bits have no
    // effect here.
    val s = resource.isSticky()
    var m = map
    if (mask and 2 != 0) m = null
    val v = resource.version()
    var d = data
    if (mask and 8 != 0) d = null
    return resource.transform(s, m, v, d, transform)
}

fun observeConfig(holder: Presenter, configChanged: ConfigData) {
    val factory = CacheFlowFactory(19)
    holder.updates.observe(
        SwitchingLambda(25, configChanged),
        ResultListener(9, holder, factory),
    )
}

fun getStateData(resource: CacheLoadState): Any? {
    // Only loaded, loading and error states carry data; any other CacheLoadState gives null.
    return when (resource) {
        is CacheLoadedState -> resource.data
        is CacheLoadingState -> resource.data
        is ErrorResource -> resource.data
        else -> null
    }
}

fun lookupPrefixVariants(store: ContentIndexHolder, prefix: String): List<Any?> {
    if (prefix.length == 0) {
        return emptyList()
    }
    val upper: String
    // upper flips only the first character's case: "abc" becomes "Abc", and "Abc" becomes "abc".
    if (prefix.length > 0) {
        val initial = prefix[0]
        val toggled = if (Character.isLowerCase(initial)) {
            Character.toUpperCase(initial)
        } else {
            Character.toLowerCase(initial)
        }
        upper = "$toggled${prefix.substring(1)}"
    } else {
        upper = prefix
    }
    // lower flips the whole string by the first character's case: "abc" becomes "ABC", and "Abc"
    // becomes "abc".
    val lower = if (Character.isLowerCase(prefix[0])) {
        prefix.uppercase(Locale.getDefault())
    } else {
        prefix.lowercase(Locale.getDefault())
    }
    // Results concatenate in order; "abc" runs three lookups, but for "A" lower equals upper
    // ("a"), so only two run.
    return store.index.findByPrefix(prefix) + store.index.findByPrefix(upper) +
        if (lower != prefix && lower != upper) store.index.findByPrefix(lower) else emptyList()
}

fun searchWithCaseFallback(
    store: ContentIndexHolder,
    query: String,
    limit: Resource,
    columnNames: () -> Any?,
    callback: (Any?) -> Any?,
) {
    // The callback sets found, which is read right after search returns, so only items delivered
    // by then count.
    val found = Ref.BooleanRef()
    store.index.search(query, limit, columnNames) { item ->
        found.element = true
        callback.invoke(item)
    }
    // The retry runs only when nothing was found and lowercasing changes the query: "Foo" retries
    // as "foo", "foo" does not.
    if (!found.element) {
        val lowercase = query.lowercase(Locale.ROOT)
        if (lowercase != query) {
            store.index.search(lowercase, limit, columnNames, callback)
        }
    }
}

fun mergeFillStyle(left: TextFill, first: TextFill): TextFill {
    val firstIsBrush = first is BrushFill
    return when {
        // Both brushes: first's brush is kept, taking left's alpha only when first's is NaN, so
        // NaN over 0.5 gives 0.5.
        firstIsBrush && left is BrushFill -> {
            val brush = first as BrushFill
            val alpha = brush.alpha
            BrushFill(brush.value, if (alpha.isNaN()) left.alpha else alpha)
        }

        // When exactly one side is a brush, that side wins; when neither is, first.orElse gets a
        // FallbackProvider holding left.
        firstIsBrush && left !is BrushFill -> first

        !firstIsBrush && left is BrushFill -> left

        else -> first.orElse(FallbackProvider(11, left))
    }
}

fun toPixelsInt(density: UnitDensity, value: Float): Int {
    val px = density.dpToPx(value)
    // Infinity maps to Int.MAX_VALUE; otherwise Math.round rounds half up, so 2.5 gives 3, and NaN
    // gives 0.
    return if (px.isInfinite()) Int.MAX_VALUE else Math.round(px)
}

fun combineEffects(from: Filter, value: Filter): Filter {
    // Only an EmptyFilter passed as value is dropped; an EmptyFilter as from is still wrapped in a
    // ComposedFilter.
    return if (value === EmptyFilter) {
        from
    } else {
        ComposedFilter(from, value)
    }
}

// 4294967296L is the Sp unit type.
fun unitToPx(value: Long, density: UnitDensity): Float {
    if (!TextUnitTypes.isSame(TextUnits.typeOf(value), 4294967296L)) {
        Preconditions.fail("Only Sp can convert to Px")
    }
    FontScaleTable.scales
    val sp: Float
    val scale: Float
    // From fontScale 1.03 up, a table converter's spToDp result is returned when one exists;
    // otherwise the result is fontScale times sp, so 14 sp at 1.0 gives 14.
    if (density.fontScale >= 1.03f) {
        val converter = FontScaleTable.converterFor(density.fontScale)
        sp = TextUnits.valueOf(value)
        if (converter != null) {
            return converter.spToDp(sp)
        }
        scale = density.fontScale
    } else {
        sp = TextUnits.valueOf(value)
        scale = density.fontScale
    }
    return scale * sp
}

// 9205357640488583168L is passed through unchanged.
fun toIntPxOffset(size: Long, density: UnitDensity): Long {
    // The high 32 bits hold the first float and the low 32 bits the second; each goes through
    // pxToDp before packing.
    if (size != 9205357640488583168L) {
        return OffsetPacking.pack(
            density.pxToDp(Float.fromBits((size shr 32).toInt())),
            density.pxToDp(Float.fromBits((size and 0xffffffffL).toInt())),
        )
    }
    return 9205357640488583168L
}

fun spToPx(value: Long, density: UnitDensity): Float {
    if (!TextUnitTypes.isSame(TextUnits.typeOf(value), 4294967296L)) {
        Preconditions.fail("Only Sp can convert to Px")
    }
    return density.dpToPx(density.spToDp(value))
}

fun packPxOffset(size: Long, density: UnitDensity): Long {
    if (size != 9205357640488583168L) {
        val x = density.dpToPx(PackedFloatPair.first(size))
        val y = density.dpToPx(PackedFloatPair.second(size))
        // The low half is masked so a negative y's sign extension cannot overwrite x in the high
        // half.
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
    return 9205357640488583168L
}

fun pxToSp(density: UnitDensity, value: Float): Long {
    FontScaleTable.scales
    // From 1.03 up, a table converter's dpToSp is used when one exists; otherwise the value is
    // divided by fontScale, so 28 at 2.0 gives 14 sp.
    if (density.fontScale >= 1.03f) {
        val converter = FontScaleTable.converterFor(density.fontScale)
        return TextUnitPacking.pack(
            4294967296L,
            if (converter != null) converter.dpToSp(value) else value / density.fontScale,
        )
    }
    return TextUnitPacking.pack(4294967296L, value / density.fontScale)
}

fun readContentLength(source: ExtraSource): Long {
    val bytes = (source as ExtraBundle).metadata.get("exo_len") as ByteArray?
    if (bytes != null) {
        // The first eight bytes are read as a big-endian long; fewer bytes throw
        // BufferUnderflowException.
        return ByteBuffer.wrap(bytes).getLong()
    }
    return -1L
}

fun logAndCreateError(message: String): StateError {
    // The error is reported but returned, not thrown, so the caller decides whether to throw it.
    ErrorLog.report(message)
    return StateError()
}

fun getFromEnd(list: ArrayList<*>, offset: Int): Any? {
    // offset counts from the end: 1 gives the last element, while 0 indexes past the end and
    // throws.
    return list.get(list.size - offset)
}

fun concat(n: Int, str: String): String {
    // The number follows the string despite the parameter order: concat(5, "x") gives "x5".
    return "$str$n"
}

fun concatStrings(a: String, n1: Int, n2: Int, b: String): String {
    // Output order is a, n1, b, n2, so ("w", 1, 2, "h") gives "w1h2".
    return "$a$n1$b$n2"
}

fun concat(a: String, b: String): String {
    return "$a$b"
}
