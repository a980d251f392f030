package app.holder

import app.html2.Clearable
import app.model.CardSet
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.space.CardSetSearchService
import app.transcription.CardRepository
import app.transcription.cardSets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * The set a card-set screen shows (the factory's `cacheState`): a local set as the database holds
 * it, following its changes, or a remote set as the backend sends it.
 */
class CardSetStateHolder(private val cards: CardRepository, private val remote: CardSetSearchService) : Clearable {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var source: Job? = null
    private val mutableState = MutableStateFlow<CacheLoadState<CardSet>>(CacheLoadingState())

    val state: StateFlow<CacheLoadState<CardSet>> get() = mutableState

    /** Receives the remote set's loading states. */
    val remoteCardSetState = FlowCollector<CacheLoadState<CardSet>> { mutableState.value = it }

    /** Shows local set [id]; [initial], when given, is shown until the database answers. */
    fun setLocalState(id: Long, initial: CardSet?) {
        source?.cancel()
        mutableState.value = if (initial != null) CacheLoadedState(initial) else CacheLoadingState()
        source = scope.launch {
            try {
                cards.cardSets().collect { sets ->
                    val set = sets.find { it.id == id }
                    mutableState.value = if (set != null) CacheLoadedState(set)
                        else ErrorResource(NoSuchElementException("No card set $id"), true)
                }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                mutableState.value = ErrorResource(e, true)
            }
        }
    }

    /** Loads remote set [id] from the backend. */
    suspend fun setRemoteStateSuspend(id: String) {
        source?.cancel()
        mutableState.value = CacheLoadingState()
        mutableState.value = try {
            CacheLoadedState(loadRemoteCardSet(id))
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            ErrorResource(e, true)
        }
    }

    suspend fun loadRemoteCardSet(id: String): CardSet = remote.download(id).toCardSet(Clock.System.now(), id)

    /** Ends the local set's collection; the screen that holds this clears it when it is destroyed. */
    override fun clear() = scope.cancel()
}
