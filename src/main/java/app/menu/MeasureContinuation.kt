/*
 * Takes the Y1_2.c result as a w_2 and calls c with the Initial pass. It then stores the event's c
 * field, wrapped in b_2, as state's value.
 */
package app.menu

import A.Y1_2
import I0.L_2
import I0.o_2
import I0.w_2
import a0.Z_2
import u0.b_2

class MeasureContinuation(
    val state: Z_2
) {
    suspend fun run(pointerScope: L_2) {
        val firstDown: w_2 = Y1_2.c(pointerScope, 1) as w_2
        pointerScope.c(o_2.Initial)
        val s: b_2 = b_2(firstDown.c)
        state.value = s
    }
}
