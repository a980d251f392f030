/*
 * Exposes a single row-scoped text composable, called from inside a Row with the word and its
 * style.
 */
package app.learning.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

object WordDefinitionComposable {

    /**
     * A word's text in style ts, taking the row's free width.
     */
    @Composable
    fun h(p1: RowScope, p2: String, p3: TextStyle) {
        val scope = p1
        val text = p2
        val ts = p3
        // Modifier.weight is available only in RowScope, so the body runs inside with(scope).
        with(scope) {
            Text(
                text,
                Modifier.weight(1.0f),
                style = ts,
            )
        }
    }
}
