/*
 * Draws the card-set editor from the component's itemsFlow and uiState: a bar of action buttons,
 * then one editor block per card once the set has loaded. The bar and the retry button go through
 * CardSetCallbacks, with a number that picks the action. Card fields either write a copied card
 * back through updateCard, or go through CardItemChange, StateLambda, PlacementLambda,
 * ActionLambda and PartOfSpeechChangeAction with the card or its id. Editing controls appear only
 * while uiState is a LocalCardSet; any other set is drawn read-only.
 */
package app.cardset3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cardset.LocalCardSet
import app.core.CardItemChange
import app.model.Card
import app.wordcard.ActionLambda
import app.wordcard.PartOfSpeechChangeAction
import app.wordcard.StateLambda
import app.ui.notes.PlacementLambda
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import model.PartOfSpeech

/**
 * The card-set editor in its plainest form (app/wordcard's rows are decompiled
 * with the composer passed by hand): the bar's actions (back, info, learn, create card, add a
 * remote set, enrich the cards from the dictionaries, retry), then each card's fields with their add
 * and remove actions; the labels and the definitions' add go through the word card's first-commit
 * handlers (app/wordcard, PlacementLambda).
 */
@Composable
fun CardSetScreen(component: CardSetComponent) {
    // Both flows are collected as Compose state, so a new value from either one recomposes this
    // screen.
    val items by component.itemsFlow.collectAsState()
    val state by component.uiState.collectAsState()
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Row {
            TextButton({ CardSetCallbacks(component, 5)() }) { Text("Back") }
            TextButton({ CardSetCallbacks(component, 7)() }) { Text("Info") }
            TextButton({ CardSetCallbacks(component, 4)() }) { Text("Learn") }
            // A LocalCardSet gets Create card and any other state gets Add, so the two buttons
            // never appear together.
            if (state is LocalCardSet) TextButton({ CardSetCallbacks(component, 1)() }) { Text("Create card") }
            else TextButton({ CardSetCallbacks(component, 3)() }) { Text("Add") }
            // Enrich has no counterpart for other states: it is shown only for a LocalCardSet.
            if (state is LocalCardSet) TextButton({ CardSetCallbacks(component, 6)() }) { Text("Enrich") }
        }
        // Binding items once to loaded lets the smart casts below hold inside each branch; any
        // state that is neither loaded nor an error shows an ellipsis.
        when (val loaded = items) {
            is CacheLoadedState -> {
                Text(loaded.data.name, style = MaterialTheme.typography.h6)
                // weight(1f) gives the list the height left under the bar and the title.
                LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                    // editable comes from the same state check as the bar, so a set that is not
                    // local shows its fields disabled.
                    items(loaded.data.cards) { CardEditor(component, it, state is LocalCardSet) }
                }
            }
            is ErrorResource -> {
                // When the error has no message, its toString is shown instead, so the line always
                // has text.
                Text(loaded.error.message ?: loaded.error.toString(), color = MaterialTheme.colors.error)
                TextButton({ CardSetCallbacks(component, 2)() }) { Text("Try again") }
            }
            else -> Text("…")
        }
    }
}

@Composable
private fun CardEditor(component: CardSetComponent, card: Card, editable: Boolean) {
    Column(Modifier.padding(vertical = 4.dp)) {
        Row {
            // The field shows card.term, so typed text appears only after a new card value reaches
            // this row; each keystroke sends a whole copied card to updateCard.
            TextField(card.term, { component.updateCard(card.copy(term = it)) }, Modifier.weight(1f), enabled = editable)
            if (editable) TextButton({ component.deleteCard(card.id) }) { Text("Delete") }
        }
        // Transcriptions are only displayed, never edited, and only when there is at least one.
        if (card.transcription.isNotEmpty()) Text(card.transcription.joinToString(", "))
        // The action receives the chosen part of speech together with the menu's expanded state
        // and the card id.
        PartOfSpeechMenu(card.partOfSpeech, editable) { pos, expanded -> PartOfSpeechChangeAction(component, pos, card.id, expanded)() }
        // Definitions are edited by replacing one entry through replace. Adding goes through
        // StateLambda 0 with the card id, and removal applies CardItemChange 6 to this card.
        Section("Definitions", card.definitions, editable, { i, v -> component.updateCard(card.copy(definitions = card.definitions.replace(i, v))) },
            { StateLambda(0, card.id, component)() }, { CardItemChange(6, component, it)(card) })
        // The labels go through the word card's handlers: add (StateLambda 1), edit (PlacementLambda), remove (ActionLambda).
        Section("Labels", card.labels, editable, { i, v -> PlacementLambda(i, card.id, component)(v) },
            { StateLambda(1, card.id, component)() }, { ActionLambda(it, card.id, component)() })
        // Examples, synonyms and antonyms share one pattern: replace then updateCard for an edit,
        // the component's add method with the card id, and CardItemChange applied to the card with
        // its own number (7, 4 or 9) for removal.
        Section("Examples", card.examples, editable, { i, v -> component.updateCard(card.copy(examples = card.examples.replace(i, v))) },
            { component.addExample(card.id) }, { CardItemChange(7, component, it)(card) })
        Section("Synonyms", card.synonyms, editable, { i, v -> component.updateCard(card.copy(synonyms = card.synonyms.replace(i, v))) },
            { component.addSynonym(card.id) }, { CardItemChange(4, component, it)(card) })
        Section("Antonyms", card.antonyms, editable, { i, v -> component.updateCard(card.copy(antonyms = card.antonyms.replace(i, v))) },
            { component.addAntonym(card.id) }, { CardItemChange(9, component, it)(card) })
        Divider()
    }
}

/**
 * Draws one titled list: a text field per value, plus a remove button per row and a trailing add
 * button only when editable. The index given to edit and remove is the value's position in values
 * at this composition.
 */
@Composable
private fun Section(title: String, values: List<String>, editable: Boolean, edit: (Int, String) -> Unit, add: () -> Unit,
                    remove: (Int) -> Unit) {
    Text(title, style = MaterialTheme.typography.caption)
    values.forEachIndexed { i, value ->
        Row {
            TextField(value, { edit(i, it) }, Modifier.weight(1f), enabled = editable)
            if (editable) TextButton({ remove(i) }) { Text("×") }
        }
    }
    // The add button reuses the title, so the Labels section shows "+ Labels".
    if (editable) TextButton(add) { Text("+ $title") }
}

/**
 * The expanded flag is remembered at this call site: it survives recomposition and starts closed.
 */
@Composable
private fun PartOfSpeechMenu(value: PartOfSpeech, editable: Boolean, onChange: (PartOfSpeech, MutableState<Boolean>) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    // A disabled button means the dropdown cannot be opened when the card is not editable.
    TextButton({ expanded.value = true }, enabled = editable) { Text(value.name) }
    DropdownMenu(expanded.value, { expanded.value = false }) {
        PartOfSpeech.entries.forEach {
            // Picking an entry leaves expanded untouched here; in this code only the dismiss
            // request resets it.
            DropdownMenuItem({ onChange(it, expanded) }) { Text(it.name) }
        }
    }
}

/**
 * Builds a new list with only position index swapped. For example, ["a","b","c"].replace(1, "x")
 * gives ["a","x","c"], and an index outside the list gives an equal copy.
 */
private fun List<String>.replace(index: Int, value: String): List<String> = mapIndexed { i, v -> if (i == index) value else v }
