/*
 * Draws the add-article form from the component's two flows: stateFlow carries the form and its
 * fetch state, eventFlow the save state, so a progress bar or error can come from either. Field
 * edits go back through edit, which rewrites the form held in stateFlow. Load starts loadArticle
 * in the component's scope, and Save calls submitArticle, whose submit observeState turns into the
 * save.
 */
package app.addarticle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard3.AddArticleComponent
import app.events.FormEvent
import app.resource.CacheLoadingState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The add-article screen's plain view: for a link (not a pasted text) the link field that loads it,
 * the title and text fields, the fetch or save state, and the save button.
 */
@Composable
fun AddArticleScreen(component: AddArticleComponent) {
    val state by component.stateFlow.collectAsState()
    val saving by component.eventFlow.collectAsState()
    val form = state.data
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TopAppBar(title = { Text("Add article") })
        // The bar shows while either a page fetch or a save is under way.
        if (state is CacheLoadingState || saving is CacheLoadingState) LinearProgressIndicator(Modifier.fillMaxWidth())
        (state as? ErrorResource)?.let { Text(it.error.message ?: it.error.toString()) }
        (saving as? ErrorResource)?.let { Text(it.error.message ?: it.error.toString()) }
        if (form != null) {
            if (!form.syntax) Row {
                // The link is local Compose state, seeded once from currentState.uri (empty when
                // that is null); typing changes nothing in the component until Load is pressed.
                var link by remember { mutableStateOf(component.currentState.uri.orEmpty()) }
                TextField(link, { link = it }, Modifier.weight(1f), label = { Text("Link") }, singleLine = true)
                Button(onClick = { component.loadLink(link) }) { Text("Load") }
            }
            TextField(form.toolbar, { value -> component.edit { copy(toolbar = value) } }, Modifier.fillMaxWidth(), label = { Text("Title") },
                isError = form.event == FormEvent.BlankTitle)
            TextField(form.text, { value -> component.edit { copy(text = value) } }, Modifier.fillMaxWidth().weight(1f), label = { Text("Text") })
            if (form.savedId != null) Text("Saved")
            // Disabled while the save is loading, so the button cannot be tapped again until the
            // save ends or fails.
            Button(onClick = component::submitArticle, enabled = saving !is CacheLoadingState) { Text("Save") }
        }
    }
}

/** The link field's load: the page at [link] fills the form, as for a link the screen is opened with. */
fun AddArticleComponent.loadLink(link: String) {
    // With no form data there is nothing for the fetched page to fill, so the tap does nothing.
    val form = stateFlow.value.data ?: return
    scope.launch { loadArticle(link, form) }
}

/**
 * Applies change to the current form and publishes the result as a loaded state; a state without
 * data is kept as it is, so an edit made then is dropped.
 */
private fun AddArticleComponent.edit(change: ArticleForm.() -> ArticleForm) =
    stateFlow.update { state -> state.data?.let { CacheLoadedState(it.change()) } ?: state }
