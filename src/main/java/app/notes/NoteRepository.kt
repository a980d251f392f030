package app.notes

import app.cards.CardRecord
import app.cards.DatabaseManager
import app.nlp.PageListSerializerSource
import app.resource.CacheLoadState
import app.resource.CacheErrorState as CacheLoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Repositorio de notas de usuario.
 */
class NoteRepository(
    val database: DatabaseManager,
    val sink: PageListSerializerSource,
) {
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val updates = MutableStateFlow<CacheLoadState<List<CardRecord>>>(CacheLoadingState(null))
    /**
     * Same object as updates, not a copy; writes through notes reach updates.
     */
    val notes: MutableStateFlow<CacheLoadState<List<CardRecord>>> = this.updates

    init {
        coroutineScope.launch(Dispatchers.IO) { sink.ensureLoaded() }
        coroutineScope.launch(Dispatchers.IO) { loadNotesContinuation(this@NoteRepository) }
    }

    suspend fun insertNote(date: Long, text: String): CardRecord {
        // Called again so an insert proceeds only after ensureLoaded returns, even if the init
        // launch is still running.
        sink.ensureLoaded()
        database.database.noteQueries.insert(date, text)
        // Identificador asignado por SQLite a la fila recién insertada
        val entryId = database.database.noteQueries.lastInsertRowId().executeAsOne().rowId ?: 0L
        return CardRecord(
            entryId = entryId,
            date = date,
            text = text,
        )
    }
}
