/*
 * Stores a Loaded entry's text, then calls sheetState.b with an empty string; any other entry
 * fails the cast.
 */
package app.ui.lambdas

import a0.Z_2
import messages.Entry
import messages.Loaded

suspend fun selectedValueSyncJob(selectedValueState: Z_2, state: Entry, sheetState: W.u2_2) {
    selectedValueState.value = (state as Loaded).text
    sheetState.b("")
}
