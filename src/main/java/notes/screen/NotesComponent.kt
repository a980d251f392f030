package notes.screen

import analytics.EventReporter
import app.html2.CoroutineHolder
import app.html2.NetworkStateProvider
import app.notes.NoteRepository
import app.resource.EmptyResource
import app.state.bindAnalytics
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import notes.state.InitialNotesState
import notes.state.NotesState
import resources.ResourceFile
import screen.ScreenKeyOwner

class NotesComponent(
    componentContext: ComponentContext,
    private val model: NoteRepository,
    private val networkStateProvider: NetworkStateProvider,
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
    }.stateIn(scope, M9.W_2(), EmptyResource())

    override val key: String = "Screen_Notes"

    init {
        bindAnalytics(analytics)
        // The lambda reads stack when state is saved, so the latest value assigned to stack is
        // what gets saved. The "STATE" key must be registered only once on this state keeper.
        componentContext.stateKeeper.register(key = "STATE", strategy = NotesState.serializer()) {
            stack
        }
    }

    private fun logError(error: Throwable) {
        val message = error.message
        // A missing message falls back to ResourceFile.defaultError, so an error is always
        // reported.
        if (message != null) {
            k9.H_2.a(v8.e_2.a, message)
        } else {
            l4.d_2.b(v8.e_2.a, ResourceFile.defaultError)
        }
    }
}
