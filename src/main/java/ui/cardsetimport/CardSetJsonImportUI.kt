package ui.cardsetimport

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.core.CardSetJsonInput
import app.garvaren.config.EventsHolder
import app.html2.EventsSnackbar
import app.html2.SnackbarContent
import snackbar.SnackbarEvent
import app.ui.lambdas.ActionInvoker

/**
 * The JSON import screen in its plainest form: the JSON text (or a URL to load it from), the
 * decode error, the error events as snackbars, and the format, import and reset actions.
 */
@Composable
fun CardSetJsonImportUI(component: CardSetJsonImportComponent) {
    val text by component.jsonText.collectAsState()
    val error by component.errorState.collectAsState()
    // The error events show as snackbars.
    val events = remember(component) { EventsHolder() }
    LaunchedEffect(component) { component.events.collect { e -> events.show(SnackbarEvent(e.message)) } }
    val context = LocalContext.current
    EventsSnackbar(events) {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize().padding(8.dp)) {
                TextField(text, { CardSetJsonInput(component)(it) }, Modifier.fillMaxWidth().weight(1f))
                error?.let { Text(it.resolve(context), color = MaterialTheme.colors.error) }
                Row {
                    TextButton(ActionInvoker(component, 1)::invoke) { Text("Format") }
                    TextButton(ActionInvoker(component, 2)::invoke) { Text("Import") }
                    TextButton(ActionInvoker(component, 3)::invoke) { Text("Reset") }
                }
            }
            SnackbarContent()
        }
    }
}
