/*
 * Holds static helpers in the companion of an abstract class whose five abstract members take a
 * ResolvableFuture or WaiterNode for subclasses to implement. canonicalHost sends any host
 * containing ':' through parseIpv6. parseIpv6 may hand a dotted tail to decodeIpv4Suffix, and
 * 16-byte results are formatted by inet6AddressToAscii. Other hosts go through IDN and a character
 * check. headersOf trims and validates alternating names and values with checkHeaderName and
 * checkHeaderValue before building Headers. The remaining helpers pack numbers into bits, clean up
 * strings, search sorted spans and show a Compose hint, and no helper shares state with another.
 */
package app.net

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.layout.SizeModifiers
import app.compose.screens.HintOverlayContent
import app.concurrent.ListenerNode
import app.concurrent.ResolvableFuture
import app.concurrent.WaiterNode
import app.http.Headers
import app.nlp.Span2
import app.prefs.HintType
import app.util.Utils
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.compose.localized
import ui.text.ResourceStringDesc
import ui.text.StringDesc
import okio.Buffer
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale

abstract class NetUtil {

    /**
     * Subclasses implement these compare-and-set and put operations against the given future or
     * waiter; nothing in the companion depends on them.
     */
    abstract fun compareAndSetListener(
        future: ResolvableFuture,
        expect: ListenerNode?,
        update: ListenerNode?
    ): Boolean

    abstract fun compareAndSetValue(future: ResolvableFuture, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiter(
        future: ResolvableFuture,
        expect: WaiterNode?,
        update: WaiterNode?
    ): Boolean

    abstract fun putNext(waiter: WaiterNode, next: WaiterNode?)

    abstract fun putThread(waiter: WaiterNode, thread: Thread?)

    companion object {

        // Parses input between i (inclusive) and limit (exclusive) as an IPv6 address, returning
        // null on any malformed group, delimiter or count.
        @JvmStatic
        fun parseIpv6(
            i: Int,
            limit: Int,
            input: String
        ): InetAddress? {
            // b is the next byte to write, compress is the byte index where groups following "::"
            // start, and groupOffset marks the last hex group so a dotted tail can be reread as
            // IPv4.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var j = i
            while (j < limit) {
                if (b == address.size) return null // Too many groups.

                // A "::" reserves one zero group by advancing b, and at most one is allowed per
                // address.
                if (j + 2 <= limit && input.startsWith("::", j)) {
                    when {
                        compress != -1 -> return null // Multiple "::" in address.
                        else -> {
                            b += 2
                            j += 2
                            compress = b
                            // Input ending in "::", such as "1::", has no group after it, so
                            // parsing stops with the zeros filled in below.
                            if (j == limit) break
                        }
                    }
                } else if (b != 0) {
                    if (!input.startsWith(":", j)) {
                        if (!input.startsWith(".", j)) return null // Wrong delimiter.
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) return null
                        // decodeIpv4Suffix wrote four bytes starting two bytes back, so the net
                        // advance is two.
                        b += 2
                        break
                    } else {
                        j++
                    }
                }

                // Parse a hex number between 0 and 0xffff.
                var value = 0
                groupOffset = j
                // Reads hex digits until a non-hex character; the value is accumulated before the
                // length check, and any group over four digits is rejected just after.
                while (j < limit) {
                    val hexDigit = Utils.hexDigitToInt(input[j])
                    if (hexDigit == -1) break
                    value = (value shl 4) + hexDigit
                    j++
                }
                val groupLength = j - groupOffset
                if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

                // Save the group.
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            // All done. If compression happened, update the compressed bytes.
            when {
                // Fewer than 16 bytes is only valid with a "::". The groups after compress are
                // moved to the end and the gap is zeroed. For "::1", b ends at 4 and compress at
                // 2, so bytes 2 and 3 move to 14 and 15 and bytes 2 to 13 are cleared.
                b != address.size -> return if (compress == -1) null else {
                    System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
                    Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
                    InetAddress.getByAddress(address)
                }
                else -> {
                    return InetAddress.getByAddress(address)
                }
            }
        }

        /**
         * Returns true if `address` was successfully decoded and stored. Returns false if the
         * address was malformed.
         */
        private fun decodeIpv4Suffix(
            input: String,
            pos: Int,
            limit: Int,
            address: ByteArray,
            addressOffset: Int
        ): Boolean {
            var b = addressOffset

            var j = pos
            while (j < limit) {
                // Stops once the octets would run past the 16-byte array.
                if (b == address.size) {
                    return false // Too many groups.
                }

                // Octets after the first must be preceded by a '.'; the first starts directly at
                // pos.
                if (b != addressOffset) {
                    if (input[j] != '.') return false // Wrong delimiter.
                    j++
                }

                // Parse an IPv4 number.
                var value = 0
                val groupOffset = j
                while (j < limit) {
                    val c = input[j]

                    if (c < '0' || c > '9') break
                    // A digit after a leading zero is rejected, so "0" passes but "01" fails.
                    if (value == 0 && groupOffset != j) return false // Reject unnecessary leading '0's.

                    value = value * 10 + (c.code - '0'.code)
                    if (value > 255) return false // Value out of range.
                    j++
                }
                val groupLength = j - groupOffset
                if (groupLength == 0) return false // No digits.

                // Save the group.
                address[b++] = value.toByte()
            }

            // The octets must fill exactly four bytes, so "1.2.3" or a trailing '.' with no digits
            // fails.
            if (b != addressOffset + 4) return false // Too few groups. We wanted exactly four.
            return true // Success.
        }

        // Returns the lowercase ASCII form of a host, or null if it cannot be parsed or contains
        // forbidden characters.
        @JvmStatic
        fun String.canonicalHost(): String? {
            // If the input contains a :, it’s an IPv6 address.
            if (':' in this) {
                // If the input is encased in square braces "[...]", skip them.
                val inetAddressByteArray = (if (startsWith("[") && endsWith("]")) {
                    // The bracket check drops only the outer "[" and "]" by narrowing the parse
                    // range.
                    parseIpv6(1, length - 1, this)
                } else {
                    parseIpv6(0, length, this)
                })
                    ?: return null
                val address = inetAddressByteArray.address
                if (address.size == 16) return inet6AddressToAscii(address)
                if (address.size == 4) return inetAddressByteArray.hostAddress // An IPv4-mapped IPv6 address.
                throw AssertionError("Invalid IPv6 address: '$this'")
            }

            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, which
                // the catch maps to null. Locale.US keeps lowercasing independent of the device
                // locale.
                val result: String = IDN.toASCII(this).lowercase(Locale.US)
                if (result.isEmpty()) return null

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                return when {
                    result.containsInvalidHostnameAsciiCodes() -> null
                    else -> result
                }
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        /**
         * Returns true if the host contains control characters, non-ASCII characters or
         * characters that are not allowed in a host name.
         */
        private fun String.containsInvalidHostnameAsciiCodes(): Boolean {
            for (i in 0 until length) {
                val c = this[i]
                // Control characters, DEL and anything outside ASCII are rejected by this range
                // test.
                if (c <= '\u001f' || c >= '\u007f') {
                    return true
                }
                // Space and URL delimiters such as '/', '?', '@' and brackets cannot appear in a
                // host name.
                if (" #%/:?@[\\]".indexOf(c) != -1) {
                    return true
                }
            }
            return false
        }

        /** Convert a IPv6 address up to 128 bits into an ASCII string.  */
        private fun inet6AddressToAscii(address: ByteArray): String {
            // Find the longest run of at least two zero groups; the first of equally long runs wins.
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                var currentRunOffset = i
                // Scans consecutive zero groups from the current position; i ends on the first
                // nonzero group.
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                // A run must cover at least two groups (four bytes), so a single zero group prints
                // as "0". The strict '>' keeps the earliest of equal runs.
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                i += 2
            }

            // Emit each 2-byte group in hex, separated by ':'. The longest run of zeroes is "::".
            val result = Buffer()
            i = 0
            while (i < address.size) {
                when (i) {
                    // The run prints one ':', and the next group's separator supplies the second,
                    // giving "::". When the run reaches byte 16 the second ':' is written here
                    // instead. So zeros ending in 1 print "::1" and a 1 followed by zeros prints
                    // "1::".
                    longestRunOffset -> {
                        result.writeByte(':'.code)
                        i += longestRunLength
                        if (i == 16) result.writeByte(':'.code)
                    }
                    else -> {
                        if (i > 0) result.writeByte(':'.code)
                        val group = ((address[i].toInt() and 0xff) shl 8) or
                            (address[i + 1].toInt() and 0xff)
                        // Okio writes the group in lowercase hex without leading zeros, so 0x0db8
                        // becomes "db8".
                        result.writeHexadecimalUnsignedLong(group.toLong())
                        i += 2
                    }
                }
            }
            return result.readUtf8()
        }

        /**
         * Returns the headers built from the alternating names and values at each
         * consecutive index.
         */
        @JvmStatic
        fun headersOf(vararg namesAndValues: String): Headers {
            // An odd count would leave a name without a value, so it is rejected before any
            // copying.
            require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

            // Make a defensive copy and clean it up.
            val namesAndValuesCopy = namesAndValues.clone() as Array<String>
            for (i in namesAndValuesCopy.indices) {
                // Kotlin's type forbids nulls here, but Java callers can still pass them, so each
                // entry is checked explicitly.
                val string = requireNotNull(namesAndValuesCopy[i]) { "Headers cannot be null" }
                namesAndValuesCopy[i] = string.trim()
            }

            // Check for malformed headers.
            val namesAndValuesSize = namesAndValuesCopy.size
            // Even indices are names and the following odd index is the value, checked after
            // trimming.
            for (i in 0 until namesAndValuesSize step 2) {
                val name = namesAndValuesCopy[i]
                val value = namesAndValuesCopy[i + 1]
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }

            return Headers(namesAndValuesCopy)
        }

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            // Values may be empty; only tab and characters from space to '~' are accepted.
            for (i in 0 until value.length) {
                val c = value[i]
                // Only horizontal tab and printable ASCII characters are allowed.
                val valid = c == '\t' ||
                            c.code in ' '.code..'~'.code
                if (!valid) {
                    throw IllegalArgumentException(
                        Utils.format(
                            "Unexpected char %#04x at %d in %s value",
                                c.code, i, name,
                        ) + (if (Utils.isEmptyString(name)) "" else ": $value"),
                    )
                }
            }
        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            // Names must be non-empty and use printable ASCII from '!' to '~', which excludes
            // space and tab.
            require(name.isNotEmpty()) { "name is empty" }
            for (i in name.indices) {
                val c = name[i]
                val valid = c.code in '!'.code..'~'.code
                if (!valid) {
                    throw IllegalArgumentException(
                        Utils.format(
                            "Unexpected char %#04x at %d in header name: %s",
                                c.code, i, name,
                        ),
                    )
                }
            }
        }

        @JvmStatic
        fun Long.toByteChecked(): Byte {
            // The arithmetic shift keeps the sign, so only 0 to 255 pass. 200 is accepted and
            // returns the byte -56, while -1 and 256 throw.
            val isValidByte = this shr 8 == 0L
            require(isValidByte) { "out of range: $this" }
            return this.toByte()
        }

        @JvmStatic
        fun Double.doubleToMantissaBits(): Long {
            // Returns the 52 fraction bits with the implicit leading 1 restored for normal values.
            // For 1.5 that gives 0x8000000000000 or 0x10000000000000, which is 0x18000000000000.
            require(isNormal()) { "not a normal value" }
            val exponent = Math.getExponent(this)
            var bits = this.toRawBits()
            bits = bits and 0xfffffffffffffL
            return when (exponent) {
                // Subnormal values
                -1023 -> bits shl 1
                else -> {
                    // Normal values
                    bits or 0x10000000000000L // 1.0 * 2**52
                }
            }
        }

        @JvmStatic
        fun Double.isNormal(): Boolean = Math.getExponent(this) <= 1023

        // Packs the value with the sp unit type.
        @JvmStatic
        val Double.doubleToFloatBits: Long
            get() = packTextUnit(0x100000000L, toFloat())

        // Packs the value with the sp unit type.
        @JvmStatic
        fun Int.toFloatBits(): Long {
            // For 16, the float bits 0x41800000 combined with the unit bit at position 32 give
            // 0x141800000.
            return packTextUnit(0x100000000L, toFloat())
        }

        /** Packs the unit type bits with the raw bits of [value] in the lower 32 bits. */
        @JvmStatic
        fun packTextUnit(unitType: Long, value: Float): Long {
            // The mask stops the sign of a negative float's bits from spreading into the upper 32
            // bits when widened to Long.
            return unitType or (value.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun String.removeBraceGroups(): String {
            val braceStart = indexOf('{')
            if (braceStart == -1) return this

            val sb = StringBuilder()
            var cursor = 0
            var nestedBraceStart = braceStart
            // nestedBraceStart moves to each newer '{', so for "a{b{c}d}e" only "{c}" is removed
            // and the result is "a{bd}e".
            for (i in nestedBraceStart + 1 until length) {
                when (this[i]) {
                    '{' -> nestedBraceStart = i
                    '}' -> when {
                        nestedBraceStart != -1 -> {
                            sb.append(substring(cursor, nestedBraceStart))
                            cursor = i + 1
                            nestedBraceStart = -1
                        }
                    }
                }
            }
            sb.append(substring(cursor, length))
            return sb.toString()
        }

        @JvmStatic
        fun EditText.hasInputType(): Boolean {
            val currentInputType = inputType
            return currentInputType != EditorInfo.TYPE_NULL
        }

        @JvmStatic
        fun stripListMarker(text: String): String {
            val trimmed = text.trim()
            return when {
                trimmed.startsWith("- ") -> trimmed.substring(2)
                trimmed.startsWith("-") -> trimmed.substring(1)
                else -> trimmed
            }
        }

        @JvmStatic
        fun String.hasLetter(): Boolean {
            // Trimming non-letters from both ends leaves text only if some letter exists anywhere
            // in the string.
            return trim { ch -> !ch.isLetter() }.isNotEmpty()
        }

        @JvmStatic
        fun StringDesc.Companion.resourceDesc(stringRes: StringResource): ResourceStringDesc {
            return ResourceStringDesc(stringRes)
        }

        @Composable
        @JvmStatic
        fun stringResource(resource: StringResource): String {
            // Looks up the string for the current composition's locale through the resource
            // description built above.
            return StringDesc.resourceDesc(resource).localized()
        }

        /**
         * Shows the hint for [hintType] inside an animated visibility container.
         */
        @Composable
        @JvmStatic
        fun showHint(
            modifier: Modifier = Modifier,
            hintType: HintType,
            sizeModifiers: SizeModifiers,
            provider: () -> Unit,
        ) {
            // The flag is remembered across recompositions and starts true, so the hint is shown
            // on first composition.
            val hintVisibility by remember {
                mutableStateOf(true)
            }
            AnimatedVisibility(
                visible = hintVisibility,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                HintOverlayContent(
                    hintType = hintType,
                    provider = provider,
                    sizeModifiers = sizeModifiers,
                    modifier = modifier,
                    hintVisibility = hintVisibility,
                )
            }
        }

        @JvmStatic
        fun allowsRequestBody(method: String): Boolean {
            // The comparison is case-sensitive, so only the exact uppercase "GET" and "HEAD"
            // return false.
            return method != "GET" && method != "HEAD"
        }

        /**
         * Binary-searches the spans, sorted by position, for the one containing [offset].
         * Returns its index, or the negative insertion point minus one if none contains it.
         */
        @JvmStatic
        fun List<Span2>.findSpanIndex(offset: Int): Int {
            // Spans are treated as start-inclusive and end-exclusive, and the list must be sorted
            // and non-overlapping. For spans [0,5) and [5,9), offset 5 returns index 1, and offset
            // 10 returns -3.
            return binarySearch { span ->
                when {
                    span.end <= offset -> -1
                    span.start > offset -> 1
                    else -> 0
                }
            }
        }
    }
}
