/*
 * Runs a card-set info screen as a Decompose component that merges the loaded card set, the user's
 * edits and a focus request into one UI state flow. On creation it restores saved state if any,
 * enters the repository's editing mode unless it is already active, starts an IO task and, for an
 * existing set, an observer coroutine, then asks for focus on the name field. Edits such as adding
 * a tag update the MutableStateFlows through compare-and-set loops, so a concurrent change causes
 * a retry and is not lost. Every ComponentContext member is forwarded to the context passed in,
 * and clear runs when the lifecycle is destroyed.
 */
package app.screen.cardset

import app.core.CardSetInfoStateBuilder
import analytics.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.html2.CoroutineHolder
import app.cardsetinfo.IdCounter
import app.holder.CardSetStateHolder
import cardsetinfo.CardSetInfoInput
import app.cardsetinfo.CardSetInfoState
import cardsetinfo.CardSetIoTask
import cardsetinfo.CardSetObserver
import cardsetinfo.FocusField
import cardsetinfo.FocusRequest
import app.resource.CacheLoadState
import cardsetinfo.TagItem
import app.resource.CacheLoadingState
import app.cardset.CardSetRepository
import app.sync2.EditMode
import app.html2.Clearable
import app.state.mapState
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.flow.MutableStateFlow
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.SharingStarted
import app.core.AnalyticsReporter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import app.util.provideAnalyticsTracker
import cardsetinfo.FocusRequest as FocusEvent
import kotlin.jvm.internal.Ref
import app.core.CardSetInfoUiState
import app.model.CardSet
import app.garvaren.config.Presenter
import app.resource.EmptyResource as UninitializedResource
import app.analytics.AnalyticsScreen as Screen
import auth.session.AuthManager

class CardSetInfoComponent(
    componentContext: ComponentContext,
    initialState: CardSetInfoState,
    cardRepository: CardSetRepository,
    cacheState: CardSetStateHolder,
    appStore: AuthManager,
    eventReporter: EventReporter,
    counter: IdCounter
) : CoroutineHolder(), ComponentContext, Screen {

    /**
     * Read under the key "SAVED_STATE", which must match the key registered in init; initialState
     * is used when nothing was saved.
     */
    @JvmField
    val state: CardSetInfoState =
        componentContext.stateKeeper.consume("SAVED_STATE", CardSetInfoState.serializer()) ?: initialState

    @JvmField
    var mainDecomposer: Presenter? = null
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

    /**
     * Null means no focus request is pending; init sets it to the name field.
     */
    @JvmField
    val focusState = MutableStateFlow<FocusEvent?>(null)
    /**
     * Starts as a loading state until a card set is written in; addTag reads its data as the
     * fallback source of tags.
     */
    @JvmField
    val cardSetLoader = MutableStateFlow<CacheLoadState<CardSet>>(CacheLoadingState())
    /**
     * All five fields start null; a null tags field means the user has not edited tags yet, which
     * is why addTag falls back to the loaded set's tags.
     */
    @JvmField
    val cardSetStateFlow = MutableStateFlow(CardSetInfoInput(null, null, null, null, null))
    @JvmField
    val uiState: StateFlow<CacheLoadState<CardSetInfoUiState>> = run {
        // an existing card set is loaded from the repository on top of the loader state
        val loaderFlow = if (!state.isNew()) {
            cardSetLoader
        } else {
            cardSetLoader
        }
        // A new UI state is emitted whenever any of the three flows changes. Eagerly starts
        // collecting in scope at once, and UninitializedResource is the value until the first
        // combination.
        combine(loaderFlow, cardSetStateFlow, focusState) { loaded, input, focus -> mapState(loaded, { it }, CardSetInfoStateBuilder(input, this, focus)) }
            .stateIn(
            scope,
            SharingStarted.Eagerly,
            UninitializedResource()
        )
    }
    @JvmField
    val componentContextRef: ComponentContext
    @JvmField
    val infoTag: String

    init {
        val editing = EditMode.EDITING
        // Editing mode is left on clear only if this component entered it, so a mode that was
        // already active stays active after the screen ends.
        val onClear = if (repository.currentMode() == editing) {
            Clearable {}
        } else {
            repository.changeMode(editing)
            Clearable { repository.exitMode(editing) }
        }
        jobs.add(onClear)
        jobs.add(cacheState)

        val defaultScheduler = Dispatchers.Default
        // CardSetScreenAction kind 1 launches the same task again on IO.
        scope.launch(Dispatchers.IO, block = CardSetIoTask(this, null))

        // The loop retries until the write succeeds against the value it read, so the name-field
        // request always replaces whatever was there.
        while (true) {
            val current = focusState.value
            if (focusState.compareAndSet(current, FocusRequest(FocusField.Name))) break
        }

        // shared with the observer coroutine
        val previous = Ref.ObjectRef<Any?>()
        // New sets have nothing to observe, so the observer is started only for an existing set.
        if (!state.isNew()) {
            scope.launch(block = CardSetObserver(this, previous, null))
        }

        // This must be assigned before the second init block runs, because that block reads
        // lifecycle through componentContextRef.
        componentContextRef = componentContext
        infoTag = "Screen_CardSetInfo"
        provideAnalyticsTracker(analyticsEvents)
        // The supplier is CardSetScreenAction kind 0, which returns the state field, so the value
        // saved is the one consumed or passed in at construction.
        componentContext.stateKeeper.register("SAVED_STATE", CardSetInfoState.serializer(), @Suppress("UNCHECKED_CAST") (CardSetScreenAction(this, 0) as () -> CardSetInfoState?))
    }

    override val backHandler get() = componentContextRef.backHandler

    override val screenName: String get() = infoTag

    override val stateKeeper get() = componentContextRef.stateKeeper

    override val instanceKeeper get() = componentContextRef.instanceKeeper

    override val componentContextFactory get() = componentContextRef.componentContextFactory

    /**
     * Sends a "CardSetInfo.change" event with the given fieldType as its only parameter, through
     * this component's reporter.
     */
    fun logFieldChange(fieldType: String) {
        val params = mapOf("fieldType" to fieldType).filterValues { it != null }
        AnalyticsReporter.sendEvent("CardSetInfo.change", params, null, analyticsEvents)
    }

    override val lifecycle
        get() = componentContextRef.lifecycle

    /**
     * Example: tags not yet edited, loaded set has tags "a" and "b", counter at 5; they become
     * items 6 and 7, a blank item 8 is appended, and focus moves to the tag field.
     */
    fun addTag() {
        logFieldChange("onAddTagPressed")
        var tags = cardSetStateFlow.value.tags
        if (tags == null) {
            // If no card set has loaded, tags stay null and the new blank tag starts an empty
            // list.
            val cardSet = cardSetLoader.value.data as CardSet?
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

    init {
        // The screen's scope, its set's collection and its hold on the store's editing mode end with the screen.
        lifecycle.doOnDestroy(::clear)
    }

    /**
     * Each string takes the next id from the shared counter, so ids stay unique across calls and
     * across new blank tags.
     */
    fun List<String>.toTagItems(): List<TagItem> =
        map { TagItem(++counter.value, it) }

}
