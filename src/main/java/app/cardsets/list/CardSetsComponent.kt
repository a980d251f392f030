package app.cardsets.list

import analytics.EventReporter
import app.analytics.AnalyticsScreen
import app.cardset.CardSetsUiState
import app.cardset.LocalCardSetItem
import app.cardset2.RemoteCardSet
import app.compose.helpers.AppUtils
import app.dashboard2.DashboardHint
import app.garvaren.config.Presenter
import app.html2.CoroutineHolder
import app.model.ListItemBase
import app.prefs.HintType
import app.prefs.PreferenceStore
import app.space.CardSetSearchService
import app.transcription.CardRepository
import app.transcription.cardSets
import app.util.provideAnalyticsTracker
import auth.session.AuthManager
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import app.html2.reportError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The card-sets list ("Screen_CardSets"): the local sets with their card counts, filtered by the
 * search query, the backend's sets that the query finds, and the list's hint. The list's actions
 * are app.cardsets2's CardSetEventHandler and CardSetActionCallback.
 */
class CardSetsComponent(
    componentContext: ComponentContext,
    initialState: CardSetsUiState,
    val remoteCardSets: CardSetSearchService,
    /** The Space session: the list offers the sign-in dialog while there is none. */
    val authManager: AuthManager,
    val configuration: EventReporter,
    val repository: CardRepository,
    val scope2: PreferenceStore,
) : CoroutineHolder(), ComponentContext by componentContext, AnalyticsScreen {
    override val screenName = "Screen_CardSets"

    val state = MutableStateFlow(stateKeeper.consume("SAVED_STATE", CardSetsUiState.serializer()) ?: initialState)

    /** Opens the set, learning and JSON import screens and the sign-in dialog; the tab's host sets it. */
    var navigation: Presenter? = null

    /** The backend's sets found for the current query; null when no search ran. */
    val remoteSearch = MutableStateFlow<List<CardSetSearchService.Found>?>(null)

    val items: StateFlow<List<ListItemBase>> =
        combine(repository.cardSets(), state, remoteSearch, scope2.data) { sets, input, found, prefs ->
            val rows = ArrayList<ListItemBase>()
            if (prefs[androidx.datastore.preferences.core.booleanPreferencesKey(AppUtils.hintKey(HintType.CardSets))] != true) {
                rows.add(DashboardHint(listOf(HintType.CardSets)))
            }
            sets.filter { it.name.contains(input.query.trim(), ignoreCase = true) }
                .mapTo(rows) { LocalCardSetItem(it.id, it.name, it.cards.size) }
            val localRemoteIds = sets.mapTo(HashSet()) { it.remoteId }
            found.orEmpty().mapTo(rows) {
                val isLocal = it.id in localRemoteIds
                RemoteCardSet(it.id, it.name, it.terms, isLocal, isLocal)
            }
            rows
        }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        stateKeeper.register("SAVED_STATE", CardSetsUiState.serializer()) { state.value }
        // A non-empty query searches the backend; a newer query cancels the search before it.
        scope.launch {
            state.map { it.query.trim() }.distinctUntilChanged().collectLatest { query ->
                remoteSearch.value = if (query.isEmpty()) null else try {
                    remoteCardSets.search(query)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    reportError("CardSetsVM.search", "CardSetsVM", e)
                    null
                }
            }
        }
        provideAnalyticsTracker(configuration)
        lifecycle.doOnDestroy { clear() }
    }

    /** Drops the backend's search results. */
    fun resetSession() {
        remoteSearch.value = null
    }
}
