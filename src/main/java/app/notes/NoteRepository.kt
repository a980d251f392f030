package app.notes

import app.cards.CardRecord
import app.cards.DatabaseManager
import app.nlp.PageListSerializerSource
import app.resource.CacheLoadState
import app.resource.ErrorResource
import app.resource.CacheLoadingState
import kotlinx.coroutines.CancellationException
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
        reload()
    }

    /**
     * Loads the notes and keeps them current. A failed load leaves an ErrorResource with the notes
     * shown so far; calling this again (the screen's retry) loads anew.
     */
    fun reload() {
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // As for an insert, the notes are read only once ensureLoaded returns.
                sink.ensureLoaded()
                loadNotesContinuation(this@NoteRepository)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notes.value = ErrorResource(e, true, notes.value.dataOrNull())
            }
        }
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
