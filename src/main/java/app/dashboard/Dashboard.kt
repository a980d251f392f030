package app.dashboard

import analytics.EventReporter
import app.dashboard2.CardSetTagsItem
import app.dashboard2.CategoriesItem
import app.dashboard2.DashboardState
import app.dashboard2.ExpandItem
import app.dashboard2.ExpandableBlock
import app.dashboard2.ObserveContentSuspend
import app.dashboard2.dashboardItemsBuilder
import app.html2.DateFormatter
import app.model.ListItemBase
import app.prefs.SettingsRepository
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.space.SpaceDashboard
import app.sync.CacheSyncService
import auth.session.AuthManager
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dashboard (the First tab), from the Space backend through its disk cache [syncService].
 * ComponentFactory builds it as DashboardComponent, and other files name it DashboardViewModel and
 * DashboardRepository. The factory's arguments in its order: the card, article, update and card-set
 * services belong to other areas and the dashboard does not read them; the factory's
 * "timestampHolder" slot is unused too. [authState], the Space session, reloads the dashboard when
 * the signed-in user changes. [linkHandler] opens a link outside the app.
 */
class Dashboard(
    componentContext: ComponentContext,
    args: DashboardState,
    @JvmField val syncService: CacheSyncService,
    cardRepository: Any?,
    articleState: Any?,
    updateChecker: Any?,
    dashboardCardSetState: Any?,
    authState: AuthManager?,
    timestampHolder: Any?,
    @JvmField val dateFormatter: DateFormatter,
    @JvmField val eventReporter: EventReporter,
    settings: SettingsRepository,
    @JvmField val linkHandler: (String) -> Unit,
) : ComponentContext by componentContext {
    @JvmField val reporter: EventReporter = eventReporter

    // The host has no main dispatcher: the dashboard's work runs on Default, its state goes out through flows.
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** The view state, kept over recreation. */
    @JvmField val state: MutableStateFlow<DashboardState> =
        MutableStateFlow(stateKeeper.consume(STATE_KEY, DashboardState.serializer()) ?: args)

    /** The store whose loads fill the dashboard. */
    val contentFlow: CacheSyncService get() = syncService

    /**
     * The rows to show: the last load's state with the rows of the fresh dashboard or, while none
     * came, of the cached copy.
     */
    val items: StateFlow<CacheLoadState<List<ListItemBase>>> =
        combine(syncService.state, syncService.cache.flow, state, settings.state) { load, cached, viewState, hints ->
            val dashboard = (load.data ?: cached.data) as SpaceDashboard?
            val rows = ArrayList<ListItemBase>()
            // The read links and the opened-out sets belong to the articles and card sets areas.
            if (dashboard != null) dashboardItemsBuilder(load, load, viewState, rows, hints, emptySet(), emptySet())(dashboard.content)
            load.transform(rows)
        }.stateIn(scope, SharingStarted.Eagerly, syncService.state.value.transform(emptyList()))

    /** Rows kept beside the built ones, which the local rows (DashboardCardBuilder) merge in: none is kept. */
    val savedItems = SavedItems(MutableStateFlow(app.resource.EmptyResource()))

    /** Whether the local rows put the kept ones first: no, after their own. */
    val mergeMode = false

    init {
        stateKeeper.register(STATE_KEY, DashboardState.serializer()) { state.value }
        lifecycle.subscribe(DashboardLifecycle(lifecycle, this, 0))
        lifecycle.subscribe(DashboardLifecycle(lifecycle, this, 1))
        lifecycle.doOnDestroy { scope.cancel() }
        // Loads now and again whenever a sign-in or sign-out changes the user (the dashboard is the user's).
        scope.launch {
            (authState?.sessionFlow ?: flowOf(null)).map { it?.data }.distinctUntilChanged().collectLatest { ObserveContentSuspend() }
        }
    }

    /** Loads the dashboard again. */
    fun refresh() {
        scope.launch { ObserveContentSuspend() }
    }

    /** Loads again after a failure ("Try again"). */
    fun tryAgain() {
        DashboardAction(this, 1).invoke()
    }

    /** What a tap on [item] does: a category or tag row selects [index], an article opens its link. */
    fun onItemClicked(item: ListItemBase, index: Int = 0) {
        when (item) {
            is CategoriesItem -> DashboardCardUpdater(this, index, 1).invoke()
            is CardSetTagsItem -> DashboardCardUpdater(this, index, 0).invoke()
            is ExpandItem -> state.update {
                if (item.block == ExpandableBlock.Headline) it.copy(isHeadlineBlockExpanded = !item.isExpanded)
                else it.copy(isCardSetBlockExpanded = !item.isExpanded)
            }
            is app.dashboard2.ArticleItem -> app.core.LinkClickLambda(this).invoke(item.link)
        }
    }

    private companion object {
        const val STATE_KEY = "DashboardState"
    }
}

/** Rows a dashboard keeps, in their loading [state]. */
class SavedItems(val state: StateFlow<CacheLoadState<List<ListItemBase>>>)

/** This state's loading, failure or emptiness, holding [rows]. */
private fun CacheLoadState<*>.transform(rows: List<ListItemBase>): CacheLoadState<List<ListItemBase>> = when (this) {
    is CacheLoadedState -> CacheLoadedState(rows, isCached, version)
    is app.resource.CacheLoadingState -> app.resource.CacheLoadingState(rows, progress, isCached, version)
    is app.resource.ErrorResource -> app.resource.ErrorResource(error, shared, rows, isCached, version)
    is app.resource.EmptyResource -> if (rows.isEmpty()) this else CacheLoadedState(rows, true, version)
}
