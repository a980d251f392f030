/*
 * Calls b and then c with the same argument; mode 0 skips a null b, and other modes throw on it.
 */
package A8

class f_2(
    val b: ((Any?) -> Any?)?,
    val c: (Any?) -> Any?,
    val a: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (a) {
            0 -> {
                b?.invoke(p1)
                c(p1)
            }
            1 -> {
                b!!.invoke(p1)
                c(p1)
            }
            else -> {
                b!!.invoke(p1)
                c(p1)
            }
        }
    }
}
