/*
 * A character range where every instance with a greater than b is equal to every other such
 * instance and hashes to -1; all other instances compare and hash by both bounds.
 */
package D9

class c_2(start: Char, endInclusive: Char) : a_2(start, endInclusive) {

    override fun equals(other: Any?): Boolean =
        other is c_2 && (a > b && other.a > other.b ||
                a == other.a && b == other.b)

    override fun hashCode(): Int =
        if (a > b) -1 else (31 * a.code + b.code)

    override fun toString(): String = "$a..$b"

    companion object {

        init {
            c_2('\u0001', '\u0000')
        }
    }

}
