/*
 * Runs insertNote on the IO dispatcher and returns its CardRecord once it finishes.
 */
package app.notes

import app.cards.CardRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun NoteRepository.insertNoteAsync(date: Long, text: String): CardRecord =
    coroutineScope.async(Dispatchers.IO) { insertNote(date, text) }.await()
