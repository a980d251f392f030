/*
 * Streams all notes, newest first, re-querying whenever DBNote changes, and hands each result to a
 * NotesCollector bound to owner; suspends while collecting.
 */
package app.notes

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.database3.NoteRowMapper

suspend fun loadNotesContinuation(owner: NoteRepository) {
    val queries = owner.database.database.noteQueries
    Query(856305550, arrayOf("DBNote"), queries.driver, "DBNote.sq", "selectAll", "SELECT DBNote.id, DBNote.date, DBNote.text\nFROM DBNote\nORDER BY date DESC", NoteRowMapper()).asFlow()
        .collect(NotesCollector(0, owner))
}
