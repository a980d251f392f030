/*
 * Wraps a five-argument content function with a fixed label and count as a three-argument
 * function: invoke inserts label and count into the call when composer.R returns true, and calls
 * composer.U() otherwise.
 */
package app.compose.screens

import D.C0_2

class CustomBadgeContent(
    val content: (C0_2, String, Int, a0.r_2, Int) -> Unit,
    val label: String,
    val count: Int
) : (C0_2, a0.r_2, Int) -> Unit {
    override fun invoke(scope: C0_2, composer: a0.r_2, changedFlags: Int) {
        var changed = changedFlags
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        if (composer.R(changed and 1, (changed and 0x13) != 18)) {
            content(scope, label, count, composer, changed and 0xe)
        } else {
            composer.U()
        }
    }
}
