/*
 * Shows the dashboard component's row list. DashboardScreen collects the component's items flow
 * and draws a refresh button, a progress bar while loading, an error message with a retry button
 * on failure, and the rows the state holds. DashboardRow picks each row's layout by its item type,
 * and Choices draws the horizontal pickers. Every tap goes back through Dashboard.onItemClicked,
 * refresh or tryAgain, so this view keeps no state of its own.
 */
package app.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cardsets.CardSetItem
import app.dashboard2.ArticleItem
import app.dashboard2.CardSetTagsItem
import app.dashboard2.CategoriesItem
import app.dashboard2.ExpandItem
import app.dashboard2.TagItem
import app.header.HeaderItem
import app.html2.toErrorResult
import app.model.ListItemBase
import app.resource.CacheLoadingState
import app.resource.ErrorResource

/**
 * The dashboard's plainest view (its hand-compiled composables stay out of the build): a refresh
 * button, the loading bar, a failure with "Try again", and the rows.
 */
@Composable
fun DashboardScreen(component: Dashboard) {
    // items is started eagerly with an initial value, so the first frame already has a state; each
    // new load state recomposes the screen.
    val state by component.items.collectAsState()
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = component::refresh) { Text("Refresh") }
        // The bar is shown above the rows and does not replace them, because a loading state also
        // carries rows.
        if (state is CacheLoadingState) LinearProgressIndicator(Modifier.fillMaxWidth())
        (state as? ErrorResource)?.let { failure ->
            Text(failure.error.toErrorResult().resolve(context), Modifier.padding(8.dp), color = MaterialTheme.colors.error)
            Button(onClick = component::tryAgain, Modifier.padding(horizontal = 8.dp)) { Text("Try again") }
        }
        // The list is drawn in every state, including after a failure, so rows the state still
        // holds stay visible beneath the error.
        LazyColumn(Modifier.fillMaxWidth()) {
            // A state with null data gives an empty list rather than a crash.
            items(state.data.orEmpty()) { item -> DashboardRow(component, item) }
        }
    }
}

@Composable
private fun DashboardRow(component: Dashboard, item: ListItemBase) {
    // clickable comes before padding, so the padding is part of the tap area; the tap uses
    // onItemClicked's default index of 0.
    val rowModifier = Modifier.fillMaxWidth().clickable { component.onItemClicked(item) }.padding(8.dp)
    // The when has no else branch, so any item type not listed here draws nothing.
    when (item) {
        is HeaderItem -> Text(item.title.resolve(LocalContext.current), Modifier.padding(8.dp), style = MaterialTheme.typography.h6)
        is CategoriesItem -> Choices(item.names, item.selectedIndex) { component.onItemClicked(item, it) }
        is CardSetTagsItem -> Choices(item.names, item.selectedIndex) { component.onItemClicked(item, it) }
        is ArticleItem -> Column(rowModifier) {
            Text(item.title, style = MaterialTheme.typography.subtitle1)
            // A null source leaves out the second line.
            item.source?.let { Text(it, style = MaterialTheme.typography.body2) }
        }
        is CardSetItem -> Column(rowModifier) {
            Text(item.name, style = MaterialTheme.typography.subtitle1)
            Text(item.info, style = MaterialTheme.typography.body2)
        }
        is ExpandItem -> TextButton(onClick = { component.onItemClicked(item) }) { Text(if (item.isExpanded) "Show less" else "Show more") }
        is TagItem -> Text(item.tagName, rowModifier)
    }
}

/**
 * Shows one text button for each name; a tap reports that button's position through onSelect.
 */
@Composable
private fun Choices(names: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    LazyRow {
        itemsIndexed(names) { index, name ->
            TextButton(onClick = { onSelect(index) }) {
                // Only the entry at the selected position is bold; a selected value outside the
                // list leaves every name plain.
                Text(name, fontWeight = if (index == selected) FontWeight.Bold else FontWeight.Normal)
            }
        }
    }
}
