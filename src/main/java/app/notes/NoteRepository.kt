package app.notes

import app.cards.CardRecord
import app.cards.DatabaseManager
import app.flow.StateFlows
import app.flow2.MutableCacheState
import app.nlp.PageListSerializerSource
import app.scopes.ScopeFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Repositorio de notas de usuario.
 */
class NoteRepository(
    val database: DatabaseManager,
    val sink: PageListSerializerSource,
) {
    val coroutineScope = ScopeFactory.create(Dispatchers.Main, Dispatchers.Main)
    private val updates: MutableCacheState = StateFlows.create(0, 3)
    /**
     * Same object as updates, not a copy; writes through notes reach updates.
     */
    val notes: MutableCacheState = this.updates

    init {
        coroutineScope.launch(Dispatchers.IO) { sink.ensureLoaded() }
    }

    suspend fun insertNote(date: Long, text: String): CardRecord {
        // Called again so an insert proceeds only after ensureLoaded returns, even if the init
        // launch is still running.
        sink.ensureLoaded()
        database.noteQueries.insert(date, text)
        // Identificador asignado por SQLite a la fila recién insertada
        val entryId = database.noteQueries.lastInsertRowId().executeAsOne().rowId ?: 0L
        return CardRecord(
            entryId = entryId,
            date = date,
            text = text,
        )
    }
}
