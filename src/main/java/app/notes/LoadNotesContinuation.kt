package app.notes

import app.database.QueryDriver
import app.database3.FunctionDispatcher
import va.SqlCallbackFactory
import app.util4.CommonUtils

suspend fun loadNotesContinuation(owner: NoteRepository) {
    val queries = owner.database.context.component.daos.sqlQueries
    // Emits the whole table each time, newest date first, to the collector.
    CommonUtils.toFlow(SqlCallbackFactory.createQuery(856305550, arrayOf("DBNote"), queries.driver as QueryDriver, "DBNote.sq", "selectAll", "SELECT DBNote.id, DBNote.date, DBNote.text\nFROM DBNote\nORDER BY date DESC", FunctionDispatcher(4)))
        .collect(NotesCollector(0, owner))
}
