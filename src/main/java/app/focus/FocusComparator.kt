/*
 * Puts y_2 values for which c_2.r holds before those for which it does not. Two such values with
 * different parents from k_2.v are ordered by their G_2 ancestor chains, each followed through v()
 * until null. At the first depth where the chains differ, w() of those two ancestors decides.
 */
package app.focus

import O0.G_2
import O0.k_2
import app.focus.c_2
import app.focus.y_2

object FocusComparator : Comparator<y_2> {
    override fun compare(a: y_2, b: y_2): Int {
        val aIsFocused: Boolean = c_2.r(a)
        if (aIsFocused && c_2.r(b)) {
            val aParent: G_2? = k_2.v(a)
            val bParent: G_2? = k_2.v(b)
            if (aParent == bParent) return 0
            // Ancestor chains are built root first so equal depths line up.
            val ourParents: MutableList<G_2> = ArrayList()
            var pivot: G_2? = aParent
            while (pivot != null) {
                ourParents.add(0, pivot)
                pivot = pivot.v()
            }
            val theirParents: MutableList<G_2> = ArrayList()
            var other: G_2? = bParent
            while (other != null) {
                theirParents.add(0, other)
                other = other.v()
            }
            // If one chain is a prefix of the other, e.g. [R, A] and [R, A, B], or one parent is
            // null, no depth differs and the throw is reached.
            val end: Int = minOf(ourParents.size - 1, theirParents.size - 1)
            for (depth: Int in 0..end) {
                val ourAnchor: G_2 = ourParents[depth]
                val theirAnchor: G_2 = theirParents[depth]
                if (ourAnchor != theirAnchor) {
                    return ourAnchor.w().compareTo(theirAnchor.w())
                }
            }
            throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
        }
        if (c_2.r(a)) return -1
        if (c_2.r(b)) return 1
        return 0
    }
}
