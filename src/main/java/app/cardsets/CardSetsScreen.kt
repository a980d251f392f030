/*
 * Holds the card-sets screen state in a compare-and-set state restored from the state keeper, plus
 * three shared flows for cards, sets and sync updates, run in the holder's scope. Construction
 * restores saved content, reapplies any restored active set, binds analytics and registers a saver
 * under the key it consumed. resetSession and setActiveSetId update storage first and then swap
 * the state in retrying compare-and-set loops, so the other state fields survive concurrent
 * writers.
 */
package app.cardsets

import analytics.EventReporter
import app.backhandler.BackHandler
import app.cardset.SuspendStepLambda
import app.cardset2.CardSetInfo
import app.cardset2.CardSetSettings
import app.cardset2.CardSetState
import app.cardset2.EntryContent
import app.component.ChildStack
import app.component.ComponentContext
import app.coroutine.CoroutineDispatchers
import app.coroutine.CoroutineScopes
import app.flow.MappedStateFlow
import app.flow2.CombinedFlow
import app.flow2.FlowState
import app.flow2.MutableCacheState
import app.flow2.SharingStrategy
import app.flow2.StateFactory
import app.html2.CoroutineHolder
import app.html2.DateFormatter
import app.html2.TimestampHolder
import app.instance.InstanceKeeper
import app.jobs.JobsResetLambda
import app.prefs.PreferenceStore
import app.resource.EmptyResource
import app.state.bindAnalytics
import app.sync.SyncSource
import app.transcription.CardRepository
import app.util2.StateKeeper
import app.garvaren.config.LifecycleOwner
import app.garvaren.config.Presenter
import lifecycle.Lifecycle

class CardSetsScreen(
    initialState: EntryContent,
    private val dependencies: CardRepository,
    private val storage: CardSetStorage,
    sync: SyncSource,
    componentContext: ComponentContext,
    private val resources: DateFormatter,
    private val cardRepository: TimestampHolder,
    private val settings: CardSetSettings,
    private val configuration: EventReporter,
    private val scope2: PreferenceStore
) : CoroutineHolder(), ComponentContext by componentContext, LifecycleOwner {
    private val componentContext = componentContext

    /**
     * Saved content under "SAVED_STATE" wins over initialState; isActive always starts false, and
     * an info object is created only when showInfo is true, otherwise it stays null.
     */
    private val state: MutableCacheState = run {
        val restored = componentContext.stateKeeper().consume(EntryContent.serializer(), "SAVED_STATE") ?: initialState
        val showInfo = restored.showInfo
        StateFactory.createMutableState(
            CardSetState(
                activeSetId = restored.activeSetId,
                text = restored.text,
                isActive = false,
                showInfo,
                if (showInfo) CardSetInfo() else null
            )
        )
    }

    val cards: FlowState = StateFactory.stateIn(
        sourceFlow = CombinedFlow(dependencies.cards, scope2.data, SuspendStepLambda(this, null, 3)),
        platformServices = this.scope,
        strategy = SharingStrategy(),
        initialValue = EmptyResource(0, 3)
    )

    /**
     * Runs after state and cards are set, since Kotlin initializes in textual order; a restored
     * activeSetId is pushed back into storage and flips isActive to true.
     */
    init {
        (state.value as CardSetState).activeSetId?.let { setActiveSetId(it) }
    }

    val sets: FlowState = StateFactory.stateIn(MappedStateFlow(1, storage.allCardSets as MutableCacheState, this), this.scope, SharingStrategy(), EmptyResource(0, 3))
    val selection: FlowState = StateFactory.stateIn(sync.updates, this.scope, SharingStrategy(), EmptyResource(0, 3))
    lateinit var navigation: Presenter
    private val screenName = "Screen_CardSets"

    /**
     * The key matches the one consumed when building state, so what is saved here is what the next
     * construction restores.
     */
    init {
        bindAnalytics(this, configuration)
        componentContext.stateKeeper().register("SAVED_STATE", EntryContent.serializer(), PagesSerializerHolderSource(this, 0))
    }

    override fun stateKeeper(): StateKeeper = componentContext.stateKeeper()
    override fun instanceKeeper(): InstanceKeeper = componentContext.instanceKeeper()
    override fun backHandler(): BackHandler = componentContext.backHandler()
    override fun identifier(): String = screenName
    override fun childStack(): ChildStack = componentContext.childStack()
    override fun getLifecycle(): Lifecycle = componentContext.getLifecycle()

    fun resetSession() {
        // Old draft and pending cards are captured before the fields are nulled, so the background
        // job still receives them.
        val cards = storage.draftCards
        val backup = storage.pendingCards
        storage.draftCards = null
        storage.pendingCards = null
        storage.draftSelection = null

        CoroutineScopes.launch(storage.cacheScope, CoroutineDispatchers.background, JobsResetLambda(cards, backup, storage, null))

        // Retries until no other writer changed the value between read and swap; only activeSetId
        // and isActive are replaced, every other field is kept from the latest value.
        while (true) {
            val current = state
            val old = current.value as CardSetState
            if (current.compareAndSet(old, old.copy(activeSetId = null, isActive = false))) break
        }
    }

    /**
     * Storage is updated first, then the same compare-and-set retry as resetSession stores the id
     * and sets isActive to true.
     */
    fun setActiveSetId(id: String) {
        storage.setActive(id)
        while (true) {
            val current = state
            val old = current.value as CardSetState
            if (current.compareAndSet(old, old.copy(activeSetId = id, isActive = true))) break
        }
    }
}
