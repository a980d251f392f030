/*
 * Renders the notes screen from the component's notes flow. An error state replaces the whole
 * screen with a message and a retry; otherwise a lazy column shows the new-note field, then one
 * row per note. The new-note field keeps its text locally and hands it to addNote. Each row keeps
 * its own TextFieldValue and reports focus, edits and swipe deletion to the component by the
 * note's entryId.
 */
package notes.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.cards.CardRecord
import app.resource.CacheLoadState
import app.resource.ErrorResource
import app.ui.notes.ErrorState
import app.ui.notes.ErrorStateContent
import app.ui.notes.NoteFieldState
import app.ui.notes.SwipeToDismiss
import app.ui.notes.focusableTextField
import app.ui.notes.styledTextField
import com.rentario.garvaren.android_app.R
import kotlin.time.ExperimentalTime
import kotlinx.datetime.Instant

/**
 * The notes screen: the field for a new note, then the notes newest first, each with its date,
 * editable in place and deleted by a swipe. A failed load shows the error state with a retry.
 */
@Composable
fun NotesScreen(component: NotesComponent) {
    val state by component.notes.collectAsState()
    val context = LocalContext.current
    // A value that is not a CacheLoadState gives null here, which skips the error branch and
    // leaves an empty list, so only the new-note field shows.
    val resource = state as? CacheLoadState<*>
    if (resource is ErrorResource<*>) {
        // Remembered per component, so recompositions reuse one content whose retry calls that
        // component's retry.
        val content = remember(component) { ErrorStateContent(0) { component.retry() } }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // An exception without a message falls back to the unexpected_error string.
            content(ErrorState(resource.error.message ?: context.getString(R.string.unexpected_error), context.getString(R.string.try_again)))
        }
        // Returning here keeps the list from being composed under the error.
        return
    }
    @Suppress("UNCHECKED_CAST")
    val notes = resource?.dataOrNull() as List<CardRecord>? ?: emptyList()
    LazyColumn(Modifier.fillMaxSize()) {
        item { NewNoteField(component, context.getString(R.string.new_note)) }
        // Keying by entryId keeps each row's remembered text with its note when notes are added or
        // removed around it.
        items(notes, key = { it.entryId }) { note -> NoteRow(component, note) }
    }
}

/** The field for a new note: Done or Enter adds its text as a note and empties it. */
@Composable
private fun NewNoteField(component: NotesComponent, hint: String) {
    var text by remember { mutableStateOf("") }
    // Remembered once; its lambda reads text each time it is called, so it sees the latest value
    // rather than the one at creation.
    val field = remember { NoteFieldState { text } }
    field.focusEffect()
    // The first lambda keeps the field state and text in step on each change; the second passes
    // the current text to addNote and clears text.
    focusableTextField(
        hint,
        field.currentValue(currentComposer),
        field.focusRequester(),
        { value -> field.setValue(value); text = value.text },
        { value -> component.addNote(value.text); text = "" },
        Modifier,
    )
}

/** One note: its date and its text, saved as it is edited; swiping it away deletes it. */
@OptIn(ExperimentalTime::class)
@Composable
private fun NoteRow(component: NotesComponent, note: CardRecord) {
    // Keyed only on entryId: a row for a new id starts from that note's text, while the same note
    // keeps its edited value and cursor even if note.text changes.
    var value by remember(note.entryId) { mutableStateOf(TextFieldValue(note.text)) }
    val focusManager = LocalFocusManager.current
    SwipeToDismiss(threshold = null, onDeleted = { component.deleteNote(note.entryId) }) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            // note.date is read as epoch milliseconds before formatting.
            Text(
                component.dateFormatter.formatTimestampToDate(Instant.fromEpochMilliseconds(note.date)),
                style = MaterialTheme.typography.caption,
            )
            // Focusing the field calls openNote for this note. Only a change of text calls
            // editNote; moving the caret inside "abc" updates value but leaves the text "abc", so
            // nothing is saved.
            styledTextField(
                Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) component.openNote(note.entryId) },
                value,
                "",
                TextStyle.Default,
                focusManager,
                KeyboardOptions.Default,
                KeyboardActions.Default,
                onValueChange = { changed ->
                    if (changed.text != value.text) component.editNote(note.entryId, changed.text)
                    value = changed
                },
            )
        }
    }
}
