/*
 * Iterates characters from first toward last by step code points and stops after yielding last; if
 * step points away from last, nothing is yielded.
 */
package D9

import java.util.NoSuchElementException

class b_2(
    first: Char,
    last: Char,
    step: Int,
) : Iterator<Char> {
    val a: Int = step
    val b: Int = last.code
    var c: Boolean = if (step > 0) first <= last else first >= last
    var d: Int = if (c) first.code else b

    override fun hasNext(): Boolean = c

    override fun next(): Char {
        val value = d
        if (value == b) {
            if (!c) throw NoSuchElementException()
            c = false
        } else {
            d += a
        }
        return value.toChar()
    }
}
