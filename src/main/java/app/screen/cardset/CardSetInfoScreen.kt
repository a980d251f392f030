/*
 * Renders the card-set info from the component's uiState: editable fields once it is loaded, a
 * retry button on error, and a placeholder otherwise. Text edits go back to the component through
 * FieldUpdater for the three text fields and through renameTag for tags.
 */
package app.screen.cardset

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.ui.compose.FieldUpdater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update

/**
 * The card-set info screen in its plainest form: name (with its check), source link, description
 * and tags, with the back, add-tag and retry actions of [CardSetScreenAction].
 */
@Composable
fun CardSetInfoScreen(component: CardSetInfoComponent) {
    val ui by component.uiState.collectAsState()
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // Each click builds a CardSetScreenAction from the component and a code and invokes it at
        // once.
        TextButton({ CardSetScreenAction(component, 4)() }) { Text("Back") }
        when (val state = ui) {
            is CacheLoadedState -> {
                val info = state.data
                // remember has no key, so each field is seeded once from the first loaded info. A
                // later change to info.name does not reset what the user typed.
                val name = remember { mutableStateOf(TextFieldValue(info.name)) }
                val source = remember { mutableStateOf(TextFieldValue(info.source.orEmpty())) }
                val description = remember { mutableStateOf(TextFieldValue(info.description.orEmpty())) }
                // Fields are read-only unless canEdit. The error mark follows the component's
                // nameError, not the local text.
                TextField(name.value, FieldUpdater(component, name, 0), Modifier.fillMaxWidth(), enabled = info.canEdit,
                    label = { Text("Name") }, isError = info.nameError != null)
                TextField(source.value, FieldUpdater(component, source, 2), Modifier.fillMaxWidth(), enabled = info.canEdit,
                    label = { Text("Source") })
                TextField(description.value, FieldUpdater(component, description, 1), Modifier.fillMaxWidth(),
                    enabled = info.canEdit, label = { Text("Description") })
                // Tag text comes straight from the state, not remembered, so a tag row shows the
                // typed text only once the edit comes back through uiState.
                info.tags.forEachIndexed { i, tag ->
                    TextField(tag.text, { v -> component.renameTag(i, v) }, Modifier.fillMaxWidth(), enabled = info.canEdit)
                }
                if (info.canEdit) Row { TextButton({ CardSetScreenAction(component, 2)() }) { Text("+ Tag") } }
            }
            is ErrorResource -> TextButton({ CardSetScreenAction(component, 1)() }) { Text(state.error.message ?: "Try again") }
            else -> Text("…")
        }
    }
}

/** Renames tag row [index] to [text]; the stored tags become rows first when nothing is edited yet. */
fun CardSetInfoComponent.renameTag(index: Int, text: String) {
    // Logged before the lookup, so even an edit that returns early is recorded.
    logFieldChange("onTagTextChanged")
    // Edited tags win over the loaded ones. For example, with nothing edited and loaded tags [a,
    // b], renaming index 1 to "c" stores [a, c]. With neither list present it returns, and an
    // index out of range stores the list unchanged.
    val tags = cardSetStateFlow.value.tags ?: (uiState.value as? CacheLoadedState)?.data?.tags ?: return
    cardSetStateFlow.update { it.copy(tags = tags.mapIndexed { i, tag -> if (i == index) tag.copy(text = text) else tag }) }
}
