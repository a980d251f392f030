/*
 * Converts the content of single DER elements to and from Kotlin values, and also holds static
 * helpers for timeout scheduling, Base64 and hex decoding, byte strings and paths. decode reads
 * from a DerReader positioned on an element, and encode writes to a FrameWriter. Both switch on
 * the same private kind constants, so the value decode returns for a kind has the type that encode
 * casts to for that kind. The timeout helpers share AsyncTimeout's queue, head and condition:
 * scheduleTimeout inserts a node and wakes the waiter, and awaitTimeout hands back a node once its
 * time has come.
 */
package security.asn1

import android.graphics.Path
import bounds.Bounds
import byteio.AsyncTimeout
import byteio.Buffer
import byteio.ByteString
import byteio.CacheFlowSettings
import byteio.WatchdogThread
import byteio.internal.HexDigit
import byteio.internal.PathParser
import byteio.internal.ResourceFileSystem
import content.ContentListener
import coroutines.ContextKey
import decoding.SampleBuffer
import protocol.FrameWriter
import model.PartOfSpeech
import media.SampleStream
import playback.FormatHolder
import player.PlayerConfig
import security.der.BitString
import security.der.DerCodec
import security.der.DerReader
import java.io.File
import java.math.BigInteger
import java.net.ProtocolException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * kind picks the element type and is one of the companion constants 12 to 22; any other value is
 * read and written as a string. The listener and stream members are no-ops or return fixed
 * answers.
 */
open class DerAdapter(
    @JvmField val kind: Int
) : ContentListener, ContextKey, DerCodec, SampleStream {
    /**
     * Returns a BitString, Boolean, epoch-millisecond Long, String, BigInteger, Long, null or
     * ByteString, depending on kind. Malformed content is reported as ProtocolException.
     */
    override fun decode(reader: DerReader): Any? {
        return when (kind) {
            BIT_STRING -> {
                val source = reader.source
                // A length of -1 means there is no definite length. Like the constructed form, it
                // is refused here, so only a primitive bit string with a definite length is read.
                if (reader.length() == -1L || reader.constructed) throw ProtocolException("constructed bit strings not supported for DER")
                if (reader.length() < 1L) throw ProtocolException("malformed bit string")
                // The first content byte is the count of unused trailing bits. Masking with 0xff
                // keeps it in 0..255 instead of a negative Byte.
                val unusedBitCount = source.readByte().toInt() and 0xff
                val bytes = source.readByteString(reader.length())
                BitString(bytes, unusedBitCount)
            }
            BOOLEAN -> {
                if (reader.length() != 1L) throw ProtocolException("unexpected length: ${reader.length()} at $reader")
                // Any nonzero byte decodes as true, not only 0xFF.
                reader.source.readByte() != 0.toByte()
            }
            GENERALIZED_TIME -> {
                val timeString = reader.readString()
                val gmt = TimeZone.getTimeZone("GMT")
                // A new formatter is built on each call because SimpleDateFormat is not
                // thread-safe. The pattern takes a four-digit year and a literal Z, and the GMT
                // zone makes the parsed time epoch milliseconds in UTC.
                val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss'Z'")
                dateFormat.timeZone = gmt
                try {
                    dateFormat.parse(timeString).time
                } catch (e: ParseException) {
                    // ParseException is rethrown as ProtocolException so that callers see one
                    // error type for bad input; the original exception is not attached as the
                    // cause.
                    throw ProtocolException("Failed to parse GeneralizedTime $timeString")
                }
            }
            IA5_STRING -> reader.readString()
            INTEGER -> {
                // An empty INTEGER is rejected here, because BigInteger fails on a zero-length
                // array.
                if (reader.length() == 0L) throw ProtocolException("unexpected length: ${reader.length()} at $reader")
                val source = reader.source
                val length = reader.length()
                // require makes sure all length bytes are buffered before they are read directly
                // from the buffer.
                source.require(length)
                // BigInteger reads the bytes as big-endian two's complement, so 0xFF gives -1 and
                // 0x00 0xFF gives 255.
                BigInteger(source.buffer.readByteArray(length))
            }
            ENUMERATED -> {
                val source = reader.source
                val length = reader.length()
                // A Long holds at most eight bytes, and zero bytes is rejected as well.
                if (length !in 1L..8L) throw ProtocolException("unexpected length: ${reader.length()} at $reader")
                // The first byte is sign-extended and later bytes are masked and shifted in until
                // the element limit. For example, content 0xFF 0x00 gives -1 shl 8 plus 0, which
                // is -256.
                var result = source.readByte().toLong()
                while (reader.bytesRead() < reader.limit) {
                    result = (result shl 8) + (source.readByte().toInt() and 0xff)
                }
                result
            }
            NULL -> null
            OBJECT_IDENTIFIER -> {
                val result = Buffer()
                // Example: a first component of 85 gives "2.5" and 43 gives "1.3". Any value of 80
                // or more yields root arc 2, with the remainder in the second arc.
                val first = reader.readVariableLengthLong()
                // The first component packs the first two arcs of the identifier
                when (first) {
                    in 0L until 40L -> {
                        result.writeDecimalLong(0L)
                        result.writeByte('.'.code)
                        result.writeDecimalLong(first)
                    }
                    in 40L until 80L -> {
                        result.writeDecimalLong(1L)
                        result.writeByte('.'.code)
                        result.writeDecimalLong(first - 40)
                    }
                    else -> {
                        result.writeDecimalLong(2L)
                        result.writeByte('.'.code)
                        result.writeDecimalLong(first - 80)
                    }
                }

                // Each remaining variable-length component up to the element limit is appended
                // after a dot.
                while (reader.bytesRead() < reader.limit) {
                    result.writeByte('.'.code)
                    result.writeDecimalLong(reader.readVariableLengthLong())
                }

                // Reading the whole buffer as UTF-8 gives the dotted text, such as "1.2.840".
                result.readUtf8()
            }
            OCTET_STRING -> {
                // As with bit strings, only a primitive element with a definite length is
                // accepted.
                if (reader.length() == -1L || reader.constructed) throw ProtocolException("constructed octet strings not supported for DER")
                reader.source.readByteString(reader.length())
            }
            PRINTABLE_STRING -> reader.readString()
            UTC_TIME -> {
                val timeString = reader.readString()
                val gmt = TimeZone.getTimeZone("GMT")
                // Two-digit years are mapped into the 100-year window that starts at the instant
                // given to set2DigitYearStart. This fixes the century instead of letting it depend
                // on the current date.
                val dateFormat = SimpleDateFormat("yyMMddHHmmss'Z'")
                dateFormat.timeZone = gmt
                dateFormat.set2DigitYearStart(Date(-631152000000L))

                try {
                    dateFormat.parse(timeString).time
                } catch (e: ParseException) {
                    throw ProtocolException("Failed to parse UTCTime $timeString")
                }
            }
            else -> reader.readString()
        }
    }

    open fun nameOf(value: Any?): String = (value as PartOfSpeech).name

    override fun configure(config: PlayerConfig) = Unit
    override fun isReadable() = true
    override fun afterRead() = Unit

    override fun read(source: FormatHolder, buffer: SampleBuffer, byteCount: Int): Int {
        buffer.flags = 4
        return -4
    }

    override fun beforeRead() = Unit

    /**
     * value must have the type that decode returns for this kind, or the cast throws
     * ClassCastException. Only the element content goes through writer.
     */
    override fun encode(writer: FrameWriter, value: Any?) {
        when (kind) {
            BIT_STRING -> {
                value as BitString
                val sink = writer.writer()
                sink.writeByte(value.unusedBitsCount)
                sink.writeByteString(value.byteString)
            }
            BOOLEAN -> {
                value as Boolean
                val sink = writer.writer()
                // True is written as 0xFF and false as 0x00.
                sink.writeByte(if (value) -1 else 0)
            }
            GENERALIZED_TIME -> {
                value as Number
                val gmt = TimeZone.getTimeZone("GMT")
                val dateFormat = SimpleDateFormat("yyyyMMddHHmmss'Z'")
                dateFormat.timeZone = gmt
                // The Number is taken as epoch milliseconds and formatted in GMT, which mirrors
                // decode.
                val timeString = dateFormat.format(value.toLong())
                writer.writeString(timeString)
            }
            INTEGER -> {
                value as BigInteger
                val sink = writer.writer()
                // toByteArray gives the shortest two's-complement form. For example, 128 becomes
                // 0x00 0x80, so it is not read back as negative.
                sink.write(value.toByteArray())
            }
            ENUMERATED -> {
                value as Number
                val sink = writer.writer()
                val v = value.toLong()

                // bitCount is the number of bits needed including a sign bit: 65 minus the leading
                // zeros of v, or of its complement when v is negative. For example, 255 has 56
                // leading zeros, so it needs 9 bits, while -1 and 0 each need 1.
                var bitCount = (Long.SIZE_BITS + 1) - if (v < 0) v.inv().countLeadingZeroBits() else v.countLeadingZeroBits()
                // Adding 7 rounds up so that bitCount / 8 is the byte count. For 255 this gives 16
                // / 8 = 2 bytes, so firstShift is 8 and the output is 0x00 0xFF. For -1 and 0 it
                // gives one byte.
                bitCount += 7

                val firstShift = 8 * (bitCount / 8 - 1)

                // Most significant byte first
                for (shift in firstShift downTo 0 step 8) {
                    sink.writeByte((v shr shift).toInt())
                }
            }
            NULL -> {
                // NULL has no content; the cast only checks that the value is Unit or null.
                value as Unit?
            }
            OBJECT_IDENTIFIER -> {
                value as String
                val data = Buffer().apply {
                    writeUtf8(value)
                }

                // The first two arcs are packed as 40 times the first plus the second, so
                // "1.2.840" writes 42 and then 840. Every component must be followed by a dot or
                // by the end of the text, or require throws IllegalArgumentException.
                val first = data.readDecimalLong()
                require(data.readByte() == '.'.code.toByte())
                writer.writeVarint((40 * first) + data.readDecimalLong())

                while (!data.exhausted()) {
                    require(data.readByte() == '.'.code.toByte())
                    writer.writeVarint(data.readDecimalLong())
                }
            }
            OCTET_STRING -> {
                value as ByteString
                writer.writer().writeByteString(value)
            }
            UTC_TIME -> {
                value as Number
                val gmt = TimeZone.getTimeZone("GMT")
                val dateFormat = SimpleDateFormat("yyMMddHHmmss'Z'")
                dateFormat.timeZone = gmt
                // This uses the same century window as decode, so both directions agree on which
                // century a two-digit year means.
                dateFormat.set2DigitYearStart(Date(-631152000000L))
                val timeString = dateFormat.format(value.toLong())
                writer.writeString(timeString)
            }
            else -> {
                // Any other kind, including IA5 and printable strings, expects a String.
                value as String
                writer.writeString(value)
            }
        }
    }

    override fun sizeOf(amount: Long) = 0
    override fun close() = Unit
    override fun reset() = Unit

    open fun headerSize(value: Int): Int {
        return if (value == 7) 6 else 3
    }

    companion object {
        private const val BIT_STRING = 12
        private const val BOOLEAN = 13
        private const val GENERALIZED_TIME = 14
        private const val IA5_STRING = 15
        private const val INTEGER = 16
        private const val ENUMERATED = 17
        private const val NULL = 18
        private const val OBJECT_IDENTIFIER = 19
        private const val OCTET_STRING = 20
        private const val PRINTABLE_STRING = 21
        private const val UTC_TIME = 22

        /**
         * Computes when node should fire and adds it to the shared AsyncTimeout queue. timeoutAt
         * is now plus the timeout, or the deadline, or the earlier of the two when both are set; a
         * 5 s timeout with a deadline 2 s away fires in 2 s. A node with neither throws
         * AssertionError.
         */
        @JvmStatic
        fun scheduleTimeout(node: AsyncTimeout) {
            // Start the watchdog thread on first use
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                val thread = WatchdogThread("Okio Watchdog")
                // Because the watchdog is a daemon thread, it does not keep the JVM from exiting.
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            val timeoutNanos = node.timeoutNanos
            val hasDeadline = node.hasDeadline
            if (timeoutNanos != 0L && hasDeadline) {
                // Taking the minimum against the time left to the deadline keeps the earlier
                // limit, and adding now back turns it into an absolute nanoTime value.
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            val queue = AsyncTimeout.queue
            // size is raised before the insert, and this code fills slots starting from 1, so
            // entries sit in slots 1..size. The array doubles once size reaches its length, which
            // leaves room for the new slot.
            val size = queue.size + 1
            queue.size = size
            val array = queue.array as Array<AsyncTimeout?>
            if (size == array.size) {
                val grown = arrayOfNulls<AsyncTimeout>(size * 2)
                array.copyInto(grown)
                queue.array = grown
            }
            queue.insertAt(size, node)
            // Slot 1 holds the entry that awaitTimeout waits on, so when the new node lands there
            // the waiter is signalled to recompute its wait.
            if (node.index == 1) {
                AsyncTimeout.condition.signal()
            }
        }

        @JvmStatic
        fun isNotClassFile(path: CacheFlowSettings): Boolean {
            // The suffix test ignores case, so "A.CLASS" also counts as a class file.
            return !path.name().endsWith(".class", true)
        }

        /**
         * Returns the due node after removing it and setting its state to 2. Returns head when the
         * queue stayed empty for the whole idle timeout. Returns null when the caller should check
         * again after a wait or wake-up.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): AsyncTimeout? {
            val queue = AsyncTimeout.queue
            val node = (queue.array as Array<AsyncTimeout?>)[1]
            if (node == null) {
                val startNanos = System.nanoTime()
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Both checks are needed: a signal or spurious wake-up can end the wait early, and
                // a node may have been added in the meantime.
                if ((queue.array as Array<AsyncTimeout?>)[1] == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                    return AsyncTimeout.head
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = node.timeoutAt - now
            if (waitNanos > 0L) {
                // After the wait, null is returned instead of the node, because the queue may have
                // changed during the wait.
                AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            queue.remove(node)
            node.state = 2
            return node
        }

        /**
         * Accepts both the standard ('+', '/') and URL-safe ('-', '_') alphabets and skips
         * whitespace. It returns null for any other character or for a single leftover character.
         * Example: "TWE=" trims to three characters, allocates 3 * 6 / 8 = 2 bytes and yields the
         * bytes 77 and 97.
         */
        @JvmStatic
        fun decodeBase64(s: String): ByteString? {
            // Ignore trailing padding and whitespace
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // limit * 6 / 8 is an upper bound. Whitespace inside the text makes it too large, and
            // the copy at the end trims the excess.
            val outSize = (limit * 6L / 8L).toInt()
            var out = ByteArray(outSize)
            var pos = 0
            var inCount = 0
            var word = 0
            var outCount = 0
            while (pos < limit) {
                val c = s[pos]
                val bits: Int
                if (c in 'A'..'Z') {
                    bits = c - 'A'
                } else if (c in 'a'..'z') {
                    bits = c - 'a' + 26
                } else if (c in '0'..'9') {
                    bits = c - '0' + 52
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    pos++
                    continue
                } else {
                    return null
                }
                // Each character adds six bits to word, and every fourth character completes 24
                // bits, written as three bytes from high to low. Higher bits are dropped by the
                // byte casts.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            when (inCount % 4) {
                // A single leftover character cannot encode a byte
                1 -> return null
                2 -> {
                    // Two leftover characters hold 12 bits. Shifting left by 12 and then right by
                    // 16 keeps their top 8 bits as one byte.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // Three leftover characters hold 18 bits. Shifting by 6 aligns them to 24
                    // bits, so the top two bytes are written.
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            if (outCount != outSize) {
                out = out.copyOf(outCount)
            }
            return ByteString(out)
        }

        @JvmStatic
        fun decodeHex(s: String): ByteString {
            // Each output byte needs two digits, so an odd length is rejected with
            // IllegalArgumentException.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                // The first digit of each pair is the high nibble, and the second digit is added
                // as the low nibble.
                val high = HexDigit.decode(s[i * 2]) shl 4
                result[i] = (HexDigit.decode(s[i * 2 + 1]) + high).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteString {
            val byteString = ByteString(s.toByteArray(Charsets.UTF_8))
            byteString.cachedUtf8 = s
            return byteString
        }

        @JvmStatic
        fun toPath(s: String): CacheFlowSettings {
            val buffer = Buffer()
            buffer.writeUtf8(s)
            return PathParser.parse(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): CacheFlowSettings {
            // File.toString gives the path as the File was built; it does not make it absolute.
            val path = file.toString()
            return toPath(path)
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun toByteString(bytes: ByteArray): ByteString {
            val byteCount = bytes.size
            // copyOfRange makes a copy, so later changes to bytes do not reach the returned
            // ByteString.
            Bounds.checkOffsetAndCount(bytes.size, 0, byteCount)
            return ByteString(bytes.copyOfRange(0, byteCount))
        }

        @JvmStatic
        fun relativeTo(path: CacheFlowSettings, base: CacheFlowSettings): CacheFlowSettings {
            // base is removed as a plain text prefix, not by path segment. Base "a/b" and path
            // "a/b/c" leave "/c", and a path that does not start with base is kept whole.
            // Backslashes become forward slashes before the result is resolved against ROOT.
            val prefix = base.bytes.utf8()
            return ResourceFileSystem.ROOT.resolve(path.bytes.utf8().removePrefix(prefix).replace('\\', '/'))
        }
    }
}
