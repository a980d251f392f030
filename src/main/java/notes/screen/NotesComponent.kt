package notes.screen

import analytics.EventReporter
import app.html2.CoroutineHolder
import app.html2.DateFormatter
import app.notes.NoteRepository
import app.notes.deleteNoteAsync
import app.notes.insertNoteAsync
import app.notes.updateNoteAsync
import app.resource.EmptyResource
import app.state.bindAnalytics
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import notes.state.InitialNotesState
import notes.state.NotesState
import resources.Strings
import screen.ScreenKeyOwner
import ui.text.StringDesc

class NotesComponent(
    componentContext: ComponentContext,
    private val model: NoteRepository,
    private val networkStateProvider: DateFormatter,
    private var stack: NotesState,
    analytics: EventReporter
) : CoroutineHolder(), ComponentContext by componentContext, ScreenKeyOwner {

    private val stackState = MutableStateFlow(stack)
    private val initialState = MutableStateFlow(InitialNotesState)

    /**
     * Emits the current notes again whenever model.notes or stackState changes; the stack value
     * itself is dropped. The value is EmptyResource until the first combined emission.
     */
    private val stackFlow: StateFlow<*> = combine(model.notes, stackState) { notes, state ->
        notes to state
    }.map { (notes, _) ->
        notes
    }.stateIn(scope, SharingStarted.Eagerly, EmptyResource())

    override val key: String = "Screen_Notes"

    init {
        bindAnalytics(this, analytics)
        // The lambda reads stack when state is saved, so the latest value assigned to stack is
        // what gets saved. The "STATE" key must be registered only once on this state keeper.
        componentContext.stateKeeper.register(key = "STATE", strategy = NotesState.serializer()) {
            stack
        }
    }

    // The screen's callbacks; the component kept none, so they are written here. Each write goes
    // through the repository, and the list follows from its notes flow.

    /** The notes, newest first, as a loading state (EmptyResource until the first load). */
    val notes: StateFlow<*> get() = stackFlow

    /** Formats the notes' dates. */
    val dateFormatter: DateFormatter get() = networkStateProvider

    fun openNote(noteId: Long?) {
        stack = NotesState(noteId)
        stackState.value = stack
    }

    fun addNote(text: String) {
        scope.launch { model.insertNoteAsync(networkStateProvider.getCurrentTimestamp(), text) }
    }

    fun editNote(noteId: Long, text: String) {
        scope.launch { model.updateNoteAsync(noteId, text) }
    }

    fun deleteNote(noteId: Long) {
        scope.launch { model.deleteNoteAsync(noteId) }
    }

    /** Loads the notes again after a failed load. */
    fun retry() = model.reload()

    override fun destroy() = clear()

    private fun logError(error: Throwable) {
        val message = error.message
        // A missing message falls back to Strings.unexpectedError, so an error is always
        // reported.
        if (message != null) {
            StringDesc.raw(message)
        } else {
            StringDesc.resource(Strings.unexpectedError)
        }
    }
}
