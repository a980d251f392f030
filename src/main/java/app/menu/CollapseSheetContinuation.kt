/*
 * Calls S2_2.b to move the held sheet state to Collapsed.
 */
package app.menu

import W.S2_2
import P4.g_2

class CollapseSheetContinuation(
    val sheetState: S2_2
) {
    suspend fun run() {
        S2_2.b(sheetState, g_2.Collapsed)
    }
}
