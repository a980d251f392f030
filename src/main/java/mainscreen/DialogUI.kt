/*
 * Draws a raised dialog box: a column holding the title text above a button that calls the given
 * close callback.
 */
package mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A dialog box over the screen with a title and a button that closes it.
 */
@Composable
fun DialogUI(title: String, closeLabel: String, onClose: () -> Unit, modifier: Modifier?) {
    // A null modifier falls back to the bare Modifier, and wrapContentSize after fillMaxSize
    // centers the box in the full area.
    Surface((modifier ?: Modifier).fillMaxSize().wrapContentSize(), elevation = 8.dp) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(title)
            Button(onClick = onClose) { Text(closeLabel) }
        }
    }
}
