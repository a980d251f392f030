package app.screen.cardset

import analytics.AnalyticsProvider
import analytics.EventReporter
import async.DispatcherRegistry
import async.Launcher
import app.html2.CoroutineHolder
import base.IdCounter
import cache.CacheState
import cardsetinfo.CardSetInfoInput
import cardsetinfo.CardSetInfoState
import cardsetinfo.CardSetIoTask
import cardsetinfo.CardSetObserver
import cardsetinfo.FocusField
import cardsetinfo.FocusRequest
import cardsetinfo.ResourceMerger
import cardsetinfo.TagItem
import cardsets.CardSetLoadBlock
import cardsets.CardSetRepository
import app.sync2.EditMode
import app.sync2.EditingStateSetter
import app.sync2.NoopCallback
import common.Helpers
import component.EditorContext
import app.cardset.EditorStateBuilder
import app.core.AnalyticsReporter
import flow.BlockFlow
import flow.CombinedFlow
import flow.EagerStart
import flow.Flows
import focus.FocusEvent
import kotlin.jvm.internal.Ref
import loading.ResourceFlows
import model.CardSet
import navigation.CardSetInfoFactory
import app.resource.EmptyResource as UninitializedResource
import root.Screen
import scheduling.BlockingScheduler
import store.AppStore
import tracking.ScreenTracking

class CardSetInfoComponent(
    componentContext: EditorContext,
    initialState: CardSetInfoState,
    cardRepository: CardSetRepository,
    cacheState: CacheState,
    appStore: AppStore,
    eventReporter: EventReporter,
    counter: IdCounter
) : CoroutineHolder(), EditorContext, Screen {

    /**
     * Saved state under "SAVED_STATE" wins over initialState; the key must match the register call
     * below.
     */
    @JvmField
    val state: CardSetInfoState =
        componentContext.stateKeeper().consume(CardSetInfoState.serializer(), "SAVED_STATE") ?: initialState

    @JvmField
    var mainDecomposer: CardSetInfoFactory? = null
    @JvmField
    val repository = cardRepository
    @JvmField
    val cacheStateRef = cacheState
    @JvmField
    val appStore = appStore
    @JvmField
    val analyticsEvents = eventReporter
    @JvmField
    val counter = counter

    @JvmField
    val focusState = Flows.mutable<FocusEvent?>(null)
    @JvmField
    val cardSetLoader = ResourceFlows.create(0, 3)
    @JvmField
    val cardSetStateFlow = Flows.mutable(CardSetInfoInput(null, null, null, null, null))
    /**
     * Collected eagerly in scope, starting from UninitializedResource until the flows emit.
     */
    @JvmField
    val uiState = run {
        // an existing card set is loaded from the repository on top of the loader state
        val loaderFlow = if (!state.isNew()) {
            CombinedFlow(cardSetLoader, BlockFlow(CardSetLoadBlock(repository, null)), ResourceMerger(3, null, 0))
        } else {
            cardSetLoader
        }
        Flows.stateIn(
            Flows.combine(loaderFlow, cardSetStateFlow, focusState, EditorStateBuilder(this, null, 1)),
            scope,
            EagerStart(),
            UninitializedResource(0, 3)
        )
    }
    @JvmField
    val componentContextRef: EditorContext
    @JvmField
    val infoTag: String

    init {
        val editing = EditMode.EDITING
        // The mode is changed only if it isn't already EDITING; which callback goes into
        // disposables depends on that check.
        val onClear = if (repository.currentMode() == editing) {
            NoopCallback(0)
        } else {
            repository.changeMode(editing)
            EditingStateSetter(repository, 0)
        }
        disposables.add(onClear)

        val defaultScheduler = DispatcherRegistry.defaultScheduler
        Launcher.launch(scope, BlockingScheduler.instance, CardSetIoTask(this, null), 2)

        // The compareAndSet loop retries until the name-field focus request is stored, even if the
        // value changes at the same time.
        while (true) {
            val current = focusState.value
            if (focusState.compareAndSet(current, FocusRequest(FocusField.Name))) break
        }

        // shared with the observer coroutine
        val previous = Ref.ObjectRef<Any?>()
        if (!state.isNew()) {
            Launcher.launch(scope, null, CardSetObserver(this, previous, null), 3)
        }

        componentContextRef = componentContext
        infoTag = "Screen_CardSetInfo"
        ScreenTracking.attach(this, analyticsEvents)
        // The kind 0 action hands this component's state to the state keeper when it saves.
        componentContext.stateKeeper().register("SAVED_STATE", CardSetInfoState.serializer(), CardSetScreenAction(this, 0))
    }

    override fun backHandler() = componentContextRef.backHandler()

    override fun screenName(): String = infoTag

    override fun stateKeeper() = componentContextRef.stateKeeper()

    override fun instanceKeeper() = componentContextRef.instanceKeeper()

    override fun contextFactory() = componentContextRef.contextFactory()

    fun logFieldChange(fieldType: String) {
        // Entries with a null value are dropped before logging.
        val params = Helpers.mapOfEntry("fieldType", fieldType).filterValues { it != null }
        val provider = AnalyticsProvider.AppMetrica
        AnalyticsReporter.sendEvent("CardSetInfo.change", params, null, analyticsEvents)
    }

    override val lifecycle
        get() = componentContextRef.lifecycle

    /**
     * Pending edited tags are used first, falling back to the loaded card set's tags. A new empty
     * tag is appended, then focus moves to the tag field.
     */
    fun addTag() {
        logFieldChange("onAddTagPressed")
        var tags = cardSetStateFlow.value.tags
        if (tags == null) {
            // Converting stored tags also uses counter ids. Example: counter 4 and two stored tags
            // give ids 5 and 6, then 7 for the new tag.
            val cardSet = cardSetLoader.value.data() as CardSet?
            tags = cardSet?.tags?.toTagItems()
        }
        while (true) {
            val current = cardSetStateFlow.value
            val updated = current.copy(tags = (tags ?: emptyList()) + TagItem(++counter.value, ""))
            if (cardSetStateFlow.compareAndSet(current, updated)) break
        }
        while (true) {
            val current = focusState.value
            if (focusState.compareAndSet(current, FocusRequest(FocusField.Tag))) break
        }
    }

    /**
     * Each call assigns fresh ids, so converting the same list twice yields different ids.
     */
    fun List<String>.toTagItems(): List<TagItem> =
        map { TagItem(++counter.value, it) }

}
