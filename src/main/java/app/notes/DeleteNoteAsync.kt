/*
 * Deletes one note by id on the IO dispatcher, suspending until done.
 */
package app.notes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun NoteRepository.deleteNoteAsync(noteId: Long) {
    coroutineScope.async(Dispatchers.IO) {
        database.database.noteQueries.deleteById(noteId)
    }.await()
}
