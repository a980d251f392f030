/*
 * Holds four covariant values, like Triple with one more component.
 */
package app.html2

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val forth: D,
) {
    override fun toString(): String = "Quadruple(first=$first, second=$second, third=$third, forth=$forth)"
}
