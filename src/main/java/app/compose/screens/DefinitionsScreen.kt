/*
 * Draws the definitions screen from the view model's flows (query, suggestions, history,
 * definitions, frequency, preferences and card sets), plus two local states: the field's text and
 * the sense being saved. Every look-up goes through the search lambda, which sets the text, runs
 * display-mode callback 0 and then calls searchWord. History and suggestion rows reach that lambda
 * through PointerHandler. The content area shows exactly one view, checked in order: history,
 * suggestions, the set picker for a pending save, a loading line, an empty message, or the
 * definition rows.
 */
package app.compose.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.intPreferencesKey
import app.cardset2.CardSetRequest
import app.definitions.ChipList
import app.definitions.DefinitionDisplayMode
import app.definitions.DefinitionsViewModel
import app.definitions.GroupHeader
import app.definitions.InfoLine
import app.definitions.SectionTitle
import app.definitions.SynonymRow
import app.definitions.TagItem
import app.definitions.WordHeader
import app.definitions.WordItem
import app.model.CardSet
import app.resource.CacheLoadingState
import app.resource.EmptyResource

/**
 * The definitions screen in its plainest working view (its decompiled composables stay out): the
 * search field with the dictionaries' suggestions, the history of looked-up words, the display
 * mode, the word's frequency, its definitions list with examples and synonyms, saving a sense
 * as a card of a chosen set, and the way to the dictionary settings.
 */
@Composable
fun DefinitionsScreen(viewModel: DefinitionsViewModel) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val query by viewModel.queryFlow.collectAsState()
    // The text is reset whenever the query changes, so a new search replaces what was typed. A
    // null query starts the text empty.
    var text by remember(query) { mutableStateOf(query.orEmpty()) }
    val suggestions by viewModel.wordSearchState.state.collectAsState()
    val history by viewModel.sourceFlow.collectAsState()
    val historyVisible by viewModel.wordHistoryVisible.collectAsState()
    val definitions by viewModel.definitionsState.collectAsState()
    val frequency by viewModel.pageRangeFlow.collectAsState()
    val preferences by viewModel.settings.data.collectAsState()
    val sets by viewModel.expandCardSetsState.collectAsState()
    // A non-null value switches the content to the set picker, unless history or suggestions are
    // showing.
    var saving by remember { mutableStateOf<WordItem?>(null) }
    // The mode is stored as an ordinal; with no stored value, ordinal 0 and so the first entry
    // counts as selected.
    val mode = preferences[intPreferencesKey("definitionDisplayMode")] ?: 0
    val search = { word: String ->
        text = word
        DisplayModeCallback(viewModel, 0)(Unit)
        viewModel.searchWord(word)
    }
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Row(Modifier.fillMaxWidth()) {
            // Typing only filters the history. A look-up starts from the Search button or from a
            // tapped word.
            TextField(text, { text = it; viewModel.setWordHistoryFilter(it) }, Modifier.weight(1f), singleLine = true)
            Button({ search(text) }) { Text("Search") }
            TextButton({ ActionLambda2(viewModel, 2).invoke() }) { Text("History") }
            // The Dictionaries button appears only while a navigator is set.
            viewModel.navigator?.let { navigator -> TextButton(navigator::openDictConfigs) { Text("Dictionaries") } }
        }
        Row {
            DefinitionDisplayMode.entries.forEach { entry ->
                TextButton({ DisplayModeCallback(viewModel, 1)(entry) }) {
                    // The selected mode is marked with brackets by comparing its ordinal with the
                    // stored one.
                    Text(if (entry.ordinal == mode) "[${entry.name}]" else entry.name)
                }
            }
        }
        (frequency.data as? Double)?.let { Text("Frequency: $it") }
        // A null result from headerErrorFor shows neither the message nor the retry button.
        viewModel.headerErrorFor(definitions)?.let {
            Text(it.resolve(context), color = MaterialTheme.colors.error)
            TextButton(viewModel::onTryAgainClicked) { Text("Try again") }
        }
        // Copying the delegated state into a local val lets the non-null smart cast hold inside
        // the when.
        val pending = saving
        when {
            // pointerInput is keyed by the word, so its handler restarts when a row is reused for
            // a different word.
            historyVisible -> LazyColumn { items(history) { word -> Text(word, Modifier.pointerInput(word, PointerHandler(word, focusManager::clearFocus, search)).padding(4.dp)) } }
            suggestions.isNotEmpty() -> LazyColumn { items(suggestions) { word -> Text(word, Modifier.pointerInput(word, PointerHandler(word, focusManager::clearFocus, search)).padding(4.dp)) } }
            pending != null -> {
                Text("Save \"${pending.source.group.word}\" into:")
                @Suppress("UNCHECKED_CAST")
                val list = ((sets.data as? Pair<*, *>)?.first as? List<CardSet>).orEmpty()
                LazyColumn {
                    items(list) { set ->
                        Text(set.name, Modifier.clickable { viewModel.saveAsCard(CardSetRequest(set.id, set.name), pending); saving = null }.padding(4.dp))
                    }
                }
                TextButton({ saving = null }) { Text("Cancel") }
            }
            // The loading line shows only while there is no earlier data; a reload that still
            // carries data falls through to the list.
            definitions is CacheLoadingState && definitions.data == null -> Text("Loading…")
            // The empty message needs a query; with a null query the state falls through to the
            // list branch.
            definitions is EmptyResource && query != null -> Text("No definitions for \"$query\"")
            else -> LazyColumn {
                // Data that is not a list gives an empty list, and rows of a type not matched
                // below draw nothing.
                items((definitions.data as? List<*>).orEmpty()) { row ->
                    when (row) {
                        is WordHeader -> Text(row.word + row.details.joinToString(" ", " ") { "[$it]" }, style = MaterialTheme.typography.h5)
                        is InfoLine -> Text(row.text, style = MaterialTheme.typography.caption)
                        is ChipList -> Text(row.chips.joinToString(" · "))
                        is GroupHeader -> Text(row.categoryName, style = MaterialTheme.typography.h6)
                        is WordItem -> Row {
                            // Tags are appended only when the row asks for them and has some; tags
                            // [a, b] add " (a, b)" to the definition.
                            Text(row.definition + if (row.showTags && row.tags.isNotEmpty()) row.tags.joinToString(", ", " (", ")") else "",
                                Modifier.weight(1f))
                            // Save only marks the sense; the set is chosen in the picker that then
                            // replaces the list.
                            TextButton({ saving = row }) { Text("Save") }
                        }
                        is SectionTitle -> Text(row.title.resolve(context), style = MaterialTheme.typography.subtitle2)
                        is TagItem -> Text(row.text)
                        is SynonymRow -> Text("• " + row.text)
                    }
                }
            }
        }
    }
}
