/*
 * Adapters for a tag-length-value reader and writer. Kind 0 passes any single element through as
 * its header fields plus raw bytes. Every other kind reads and writes a time held as a Long, using
 * either the e_2.k or the e_2.l encoding. The b method reads, c tests whether a header fits, and d
 * writes. For both kinds, a delegates to C6.b_2.i.
 */
package Da

import java.net.ProtocolException

class b_2(val kind: Int) : q_2<Any?> {

    override fun a(number: Long, name: String): l_2<Any?> {
        when (kind) {
            0 -> return C6.b_2.i(this, name, number)
            else -> return C6.b_2.i(this, name, number)
        }
    }

    @Throws(ProtocolException::class)
    override fun b(reader: t_2): Any? {
        when (kind) {
            0 -> {
                val names = reader.e
                // A null header means no element is left. Otherwise the header is taken from
                // reader.g and cleared, so it is not consumed twice.
                if (reader.c() == null) {
                    throw ProtocolException("expected a value")
                }
                val header = reader.g!!
                val length = header.d
                reader.g = null
                val limit = reader.c
                val constructed = reader.f
                // A length of -1 leaves the end open. Otherwise the end is the current position
                // plus the length: position 10 with length 5 gives 15, and that end must not pass
                // an enclosing limit unless the limit is -1.
                val end: Long = if (length != -1L) {
                    reader.a() + length
                } else {
                    -1L
                }
                if (limit != -1L && end > limit) {
                    throw ProtocolException("enclosed object too large")
                }
                // The bounds and constructed flag are narrowed to this element, and ANY is pushed
                // onto the path. The finally block restores all three even when reading throws.
                reader.c = end
                reader.f = header.c
                names.add("ANY")
                try {
                    val bytes = reader.b.j(reader.b())
                    return g_2(header.a, header.b, header.c, header.d, bytes)
                } finally {
                    reader.g = null
                    reader.c = limit
                    reader.f = constructed
                    names.removeAt(names.size - 1)
                }
            }
            else -> {
                val header = reader.c()
                    ?: throw ProtocolException("expected time but was exhausted at $reader")
                val tag = header.b
                val tagClass = header.a
                val primary = e_2.k
                val value: Long
                // The header must match the tag class and tag of e_2.k, or else those of e_2.l.
                // Any other header is rejected, and the message names the header and the reader
                // position.
                if (tagClass == primary.b && tag == primary.c) {
                    value = (primary.b(reader) as Number).toLong()
                } else {
                    val fallback = e_2.l
                    if (tagClass != fallback.b || tag != fallback.c) {
                        throw ProtocolException("expected time but was $header at $reader")
                    }
                    value = (fallback.b(reader) as Number).toLong()
                }
                return value
            }
        }
    }

    override fun c(header: r_2): Boolean {
        return when (kind) {
            // Kind 0 accepts every header. The time kind accepts only headers that either encoding
            // recognises.
            0 -> true
            else -> e_2.k.c(header) || e_2.l.c(header)
        }
    }

    override fun d(writer: C2.o_2, value: Any?) {
        when (kind) {
            0 -> {
                val anyValue = value as g_2
                // The value is written under its stored tag class and tag. The a_2 kind 0 callback
                // emits the saved bytes.
                writer.h("ANY", anyValue.a, anyValue.b, a_2(0, writer, anyValue))
            }
            else -> {
                val time = (value as Number).toLong()
                // Times from 1950 up to (not including) 2050 use the first encoding.
                if (-631152000000L <= time && time < 2524608000000L) {
                    e_2.k.d(writer, time)
                } else {
                    e_2.l.d(writer, time)
                }
            }
        }
    }
}
