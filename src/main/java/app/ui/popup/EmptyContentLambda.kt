/*
 * Defines a composable lambda that draws nothing when invoked.
 */
package app.ui.popup

import androidx.compose.runtime.Composable

internal val EmptyAlternate: @Composable () -> Unit = {}
