/*
 * Shows the folder's dictionaries from the component's load-state flow, with a remove button per
 * row and one add button for a DSL file.
 */
package app.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictconfigs.SourceType
import app.resource.CacheLoadingState
import app.resource.EmptyResource

/**
 * The dictionary settings' plainest view (the decompiled DictConfigsScreen is not in the repo):
 * the dictionaries with a remove button each, a bar while they load, and the add button.
 */
@Composable
fun DictConfigsUI(component: DictConfigsComponent, modifier: Modifier = Modifier) {
    // Until the flow emits, the state is EmptyResource, so the first frame shows the progress bar
    // and no rows.
    val state by component.items.collectAsState(EmptyResource())
    Column(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Dictionaries", style = MaterialTheme.typography.h5)
        // The bar shows while loading or before the first emission. A loaded or failed state hides
        // it, and an error shows no message here.
        if (state is CacheLoadingState || state is EmptyResource) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        // A loading or failed state can still carry data, so rows may show under the bar. Null
        // data gives no rows.
        for (item in state.data.orEmpty()) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(item.name, Modifier.weight(1f))
                // The row's item goes back to onDictDeleted, which reports the event and deletes
                // that path through the data source.
                TextButton(onClick = { component.onDictDeleted(item) }) { Text("Remove") }
            }
        }
        // This is the only add action, so the file pick and copy run on the component's own scope,
        // not in composition.
        Button(onClick = { component.onConfigAddClicked(SourceType.Dsl) }) { Text("Add a DSL dictionary") }
    }
}
