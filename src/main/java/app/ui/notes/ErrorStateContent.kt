/*
 * Composable content chosen by an integer case. Case 0 draws an ErrorState as a centered column
 * with an optional message and an optional retry button. Any other case draws a back-arrow icon
 * button inside a row. The single onClick handler serves whichever button is drawn.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content for an [ErrorState] (case 0) or the top bar's button (other cases).
 */
class ErrorStateContent(private val caseIndex: Int, private val onClick: (() -> Unit)?) {
	@Composable
	operator fun invoke(receiver: Any?) {
		when (caseIndex) {
			0 -> {
				// Case 0 needs the receiver to be an ErrorState; any other type throws
				// ClassCastException.
				val errorState = receiver as ErrorState
				Column(
					modifier = Modifier.padding(bottom = 50.dp),
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					val text = errorState.text
					if (text != null) {
						Text(text, Modifier.padding(8.dp))
					}
					val tryAgainText = errorState.tryAgainText
					if (tryAgainText != null) {
						Button(onClick = onClick ?: {}) {
							Text(tryAgainText)
						}
					}
				}
			}
			else -> {
				receiver as RowScope
				// Here onClick must be non-null or the !! throws, whereas case 0 falls back to a
				// no-op.
				IconButton(onClick = onClick!!) {
					Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
				}
			}
		}
	}

}
