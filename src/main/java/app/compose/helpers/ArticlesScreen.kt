/*
 * Shows the articles list from the component's state, with each article's stored reader position
 * looked up in the repository's counts flow. The central box shows one of four views, checked in
 * order: an error with retry, a spinner while there is no data, two create buttons for an empty
 * list, or the list itself. A second pair of create buttons sits below the box whenever the data
 * is non-empty. All buttons go through ArticlesClickAction: 0 retries, 1 creates a text article
 * and 2 adds one from a link.
 */
package app.compose.helpers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import screen.article.counts
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.article2.ArticleShort
import app.render.ArticlesClickAction
import app.resource.ErrorResource
import app.screen2.ArticlesComponent
import kotlinx.datetime.Instant

/**
 * The Articles tab (the plain view of itemListContent): the list newest first, each row with its
 * title, date and read mark (read rows dimmed); "create text article" and "add from a link" when the
 * list is empty and at the bottom; "try again" when the load failed.
 */
@Composable
fun ArticlesScreen(component: ArticlesComponent) {
    val state by component.state.collectAsState()
    // The position map is keyed by the article id as a string, which is why the lookup below calls
    // toString on the id.
    val positions by component.repository.counts.collectAsState()
    Column(Modifier.fillMaxSize()) {
        TopAppBar(title = { Text("Articles") })
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            val articles = state.articles
            val list = articles.data
            // The error is checked before the data, so a failed state shows the error view even if
            // it still carries a list.
            when {
                articles is ErrorResource -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(articles.error.message ?: articles.error.toString())
                    Button(onClick = { ArticlesClickAction(component, 0).invoke() }) { Text("Try again") }
                }
                // Null data without an error is treated as still loading.
                list == null -> CircularProgressIndicator()
                list.isEmpty() -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Button(onClick = { ArticlesClickAction(component, 1).invoke() }) { Text("Create text article") }
                    Button(onClick = { ArticlesClickAction(component, 2).invoke() }) { Text("Add from a link") }
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by id, so each row keeps its state when the list changes.
                    // While dataOrNull gives null, every row gets a null position.
                    items(list, key = { it.id }) { ArticleRow(component, it, positions.dataOrNull()?.get(it.id.toString())) }
                }
            }
        }
        // This depends only on the data being non-empty, not on the error check above, so these
        // buttons can appear under the error view.
        if (!state.articles.data.isNullOrEmpty()) {
            Row(Modifier.align(Alignment.End).padding(16.dp)) {
                Button(onClick = { ArticlesClickAction(component, 2).invoke() }) { Text("Link") }
                Button(onClick = { ArticlesClickAction(component, 1).invoke() }, Modifier.padding(start = 8.dp)) { Text("+") }
            }
        }
    }
}

@Composable
private fun ArticleRow(component: ArticlesComponent, article: ArticleShort, position: Int?) {
    // Tapping a row opens the reader for that article, or does nothing while screenState is null.
    // Read rows are drawn at half opacity.
    Row(Modifier.fillMaxWidth().clickable { component.screenState?.openReader(article.id) }.alpha(if (article.isRead) 0.5f else 1f).padding(16.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(article.name, style = MaterialTheme.typography.subtitle1)
            // The stored date is epoch milliseconds; it is turned into an Instant for the
            // messenger's date formatter.
            Text(component.messenger.formatTimestampToDate(Instant.fromEpochMilliseconds(article.date)), style = MaterialTheme.typography.caption)
        }
        // the reader's stored position: the first sentence shown
        if (position != null && position > 0) Text("Sentence ${position + 1}", style = MaterialTheme.typography.caption)
        // The read mark does not depend on the position, so a read article with a stored position
        // shows both.
        if (article.isRead) Text("Read", Modifier.padding(start = 8.dp), style = MaterialTheme.typography.caption)
    }
}
