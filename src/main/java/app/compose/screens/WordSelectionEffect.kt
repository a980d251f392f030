/*
 * A suspending helper that hands the state and value on to `S2_2.b`.
 */
package app.compose.screens

import W.S2_2

suspend fun wordSelectionEffect(selectionState: S2_2, value: Any?) {
    S2_2.b(selectionState, value)
}
