/*
 * Replaces a note's text by id on the IO dispatcher, suspending until written.
 */
package app.notes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun NoteRepository.updateNoteAsync(noteId: Long, text: String) {
    coroutineScope.async(Dispatchers.IO) {
        database.database.noteQueries.updateText(text, noteId)
    }.await()
}
