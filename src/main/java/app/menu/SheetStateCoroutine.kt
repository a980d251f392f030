package app.menu

import app.sidesheet.SideSheetState
import app.sidesheet.SideSheetValue
import app.sidesheet.SyncManager

// Animates the side sheet to its open position.
suspend fun SideSheetState.SheetStateCoroutine() {
    val target = SideSheetValue.Open
    val spec: w.q0_2 = SyncManager.animationSpec
    val state: W.S2_2 = anchoredState
    // The spec comes from SyncManager, so this open uses the shared animation.
    state.j.b(B5.d_2(target, state, spec, 7))
}
