/*
 * Sends a B5.d_2 built from the Closed reason, the host's sheet, and L_2.c to that sheet's j.b
 * call.
 */
package app.menu

import W.S2_2
import app.ui.notes.L_2
import app.ui.notes.M_2
import app.ui.notes.N_2
import w.q0_2

class CloseSheetContinuation(
    val host: M_2
) {
    suspend fun run() {
        val reason: N_2 = N_2.Closed
        val spec: q0_2 = L_2.c
        val sheet: S2_2 = host.b
        sheet.j.b(
            B5.d_2(
                reason,
                sheet,
                spec,
                7
            )
        )
    }
}
