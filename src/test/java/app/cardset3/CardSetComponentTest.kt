/*
 * Robolectric tests drive the card-set editor through its callbacks and the Compose scene, then
 * check both what the editor holds and what reaches the database. Each test first calls openSet,
 * which creates a set from the Third tab's list and opens it, so the editor always starts on a
 * new, empty set. Edits are applied and saved asynchronously, so the tests wait rather than read:
 * await waits on the editor's itemsFlow and stored waits on the repository. tapUntil and
 * renderUntil keep rendering frames until a condition holds, because a change can reach the
 * scene's composition a frame later than expected.
 */
package app.cardset3

import app.cardset.CardSetState
import app.sync2.EditMode
import app.cardset.LocalCardSetItem
import app.cardsetinfo.LocalCardInfo
import app.cardsets.list.CardSetsComponent
import app.cardsets2.CardSetActionCallback
import app.cardsets2.CardSetEventHandler
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import app.core.CardItemChange
import app.wordcard.ActionLambda
import app.wordcard.PartOfSpeechChangeAction
import app.wordcard.StateLambda
import app.ui.notes.PlacementLambda
import app.garvaren.config.CardSetInfoConfiguration
import app.garvaren.config.ConfigData
import app.garvaren.config.LearningConfiguration
import app.garvaren.config.Presenter
import app.garvaren.config.TabsConfiguration
import app.model.Card
import app.model.CardSet
import app.resource.CacheLoadedState
import app.transcription.cardSets
import app.transcription.removeCardSet
import com.arkivanov.decompose.router.stack.StackNavigation
import com.rentario.garvaren.android_app.GApp
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import mainscreen.Child
import model.PartOfSpeech
import okio.FileSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The mdpi qualifier puts one pixel in each dp, so the tap coordinates used below are in dp as
 * well as pixels on a 400 by 800 scene.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CardSetComponentTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val app = activity.application as GApp

    /**
     * Loading and error states are skipped, and only a loaded set that meets condition ends the
     * wait; after 10 s withTimeoutOrNull yields null, and the error message then shows the flow's
     * last value.
     */
    private fun CardSetComponent.await(condition: (CardSet) -> Boolean): CardSet =
        runBlocking { withTimeoutOrNull(10_000) { itemsFlow.first { it is CacheLoadedState && condition(it.data) } } }
            ?.let { (it as CacheLoadedState).data } ?: error("not met by ${itemsFlow.value}")

    /** Waits until the database holds set [id] meeting [condition]. */
    private fun stored(id: Long, condition: (CardSet) -> Boolean): CardSet =
        runBlocking { withTimeoutOrNull(10_000) { app.appComponent().cardRepository().cardSets().first { sets -> sets.any { it.id == id && condition(it) } } } }
            ?.single { it.id == id } ?: error("not stored")

    @Test
    fun aCardIsCreatedFilledAndSavedAfterTheDelay() {
        // Opening the set also checks that uiState is LocalCardSet, so the cast on the next line
        // cannot fail.
        val editor = activity.openSet("Animals")
        val setId = (editor.uiState.value as CardSetState.LocalCardSet).id
        // Once this callback runs, the set holds exactly one card, which is what the await below
        // waits for.
        CardSetCallbacks(editor, 1)()
        var card = editor.await { it.cards.size == 1 }.cards.single()
        activity.composeScene!!.render(0L)
        editor.updateCard(card.copy(term = "owl"))
        // The word card's handlers: a definition (StateLambda 0) and two labels (StateLambda 1).
        StateLambda(0, card.id, editor)()
        StateLambda(1, card.id, editor)()
        StateLambda(1, card.id, editor)()
        editor.addExample(card.id)
        editor.addSynonym(card.id)
        editor.addAntonym(card.id)
        // Only the last of the additions is awaited before the card is read back; the assertion
        // then expects two labels, both still empty.
        card = editor.await { it.cards.single().antonyms.size == 1 }.cards.single()
        assertEquals(listOf("", ""), card.labels)
        card = card.copy(definitions = listOf("a bird", "a night bird"), examples = listOf("an owl hoots"),
            synonyms = listOf("hooter"), antonyms = listOf("lark"))
        editor.updateCard(card)
        // The first label is typed in (PlacementLambda), the second removed (ActionLambda).
        PlacementLambda(0, card.id, editor)("zoology")
        ActionLambda(1, card.id, editor)()
        val menu = mutableStateOf(true)
        PartOfSpeechChangeAction(editor, PartOfSpeech.Noun, card.id, menu)()
        // Running the action sets the menu state it was given to false.
        assertEquals(false, menu.value)
        card = editor.await { it.cards.single().partOfSpeech == PartOfSpeech.Noun }.cards.single()
        // After this change the stored card keeps only its first definition, as the check below
        // expects.
        CardItemChange(6, editor, 1)(card)

        // The check reads the database, not the editor, because the edits are saved only after a
        // delay.
        val saved = stored(setId) { it.cards.singleOrNull()?.definitions == listOf("a bird") }.cards.single()
        assertEquals(listOf("owl", "zoology", "an owl hoots", "hooter", "lark"),
            listOf(saved.term, saved.labels.single(), saved.examples.single(), saved.synonyms.single(), saved.antonyms.single()))
        assertEquals(PartOfSpeech.Noun, saved.partOfSpeech)

        editor.deleteCard(saved.id)
        stored(setId) { it.cards.isEmpty() }
        // Leaving the editor ends its hold on the store's editing mode.
        assertEquals(EditMode.EDITING, editor.store.editMode())
        activity.mainDecomposeComponent.back()
        assertEquals(false, EditMode.EDITING in editor.store.modes())
        // ... and its set's collection: the set's removal no longer reaches it.
        runBlocking { app.appComponent().cardRepository().removeCardSet(setId) }
        // The set has to be gone from the repository before the editor is checked, or the check
        // below could pass too early.
        runBlocking { withTimeoutOrNull(10_000) { app.appComponent().cardRepository().cardSets().first { sets -> sets.none { it.id == setId } } } }
        // A null result means no non-loaded state reached the editor's state holder within 1 s.
        assertEquals(null, runBlocking { withTimeoutOrNull(1_000) { editor.stateHolder.state.first { it !is CacheLoadedState } } })
    }

    @Test
    fun theLastDefinitionIsEmptiedNotRemoved() {
        val editor = activity.openSet("Colors")
        val setId = (editor.uiState.value as CardSetState.LocalCardSet).id
        CardSetCallbacks(editor, 1)()
        val card: Card = editor.await { it.cards.size == 1 }.cards.single()
        editor.updateCard(card.copy(definitions = listOf("red")))
        // The definition is saved before the change so that the change starts from the stored
        // card.
        stored(setId) { it.cards.single().definitions == listOf("red") }
        CardItemChange(6, editor, 0)(editor.await { it.cards.single().definitions == listOf("red") }.cards.single())
        stored(setId) { it.cards.single().definitions != listOf("red") }
        // The stored change leaves one empty definition, not an empty list.
        editor.await { it.cards.single().definitions == listOf("") }
    }

    @Test
    fun enrichFillsABlankCardFromTheDictionaries() {
        val dicts = app.appComponent().dictsPath()
        FileSystem.SYSTEM.createDirectories(dicts)
        // The file holds one dictionary named by its #NAME header, with entries for owl
        // (transcription, definition, example) and lark (definition only).
        FileSystem.SYSTEM.write(dicts / "birds.dsl") {
            writeUtf8("#NAME \"Birds\"\n\nowl\n\t[m1][t]aʊl[/t]\n\t[m1][p]noun[/p] [trn]сова[/trn]\n\t[m2][ex]an owl hoots — сова ухает[/ex]\n\nlark\n\t[m1][trn]жаворонок[/trn]\n")
        }
        app.appComponent().cardSetRegistry().run()
        // The dictionary is counted as loaded once the registry lists an entry named after the
        // file's #NAME header.
        runBlocking { withTimeoutOrNull(10_000) { app.appComponent().cardSetRegistry().value.first { s -> s is CacheLoadedState && s.data.any { it.name == "Birds" } } } }
        val editor = activity.openSet("Birds")
        val setId = (editor.uiState.value as CardSetState.LocalCardSet).id
        CardSetCallbacks(editor, 1)()
        editor.updateCard(editor.await { it.cards.size == 1 }.cards.single().copy(term = "owl"))
        stored(setId) { it.cards.singleOrNull()?.term == "owl" }
        // the applier enriches the set the editor shows, its set resource
        runBlocking { withTimeoutOrNull(10_000) { editor.setResource.state.first { it.data?.cards?.singleOrNull()?.term == "owl" } } }
        // the bar's fifth button, Enrich (CardSetCallbacks' kind 6), once the editor's entry has settled
        val enriched = { set: CardSet -> set.cards.single().definitions == listOf("сова") }
        // Each try renders, taps and then polls the editor's set resource; up to ten tries are
        // made.
        activity.composeScene!!.tapUntil(346f, 32f) { editor.setResource.state.value.data?.let(enriched) == true }
        val saved = stored(setId, enriched).cards.single()
        // The transcription and example come from the owl entry's [t] and [ex] fields.
        assertEquals(listOf(listOf("aʊl"), listOf("an owl hoots — сова ухает")), listOf(saved.transcription, saved.examples))
        // A term typed and enriched at once, before its save, keeps the term and gets its dictionary values.
        CardSetCallbacks(editor, 1)()
        val blank = editor.await { it.cards.size == 2 }.cards.single { it.term.isEmpty() }
        editor.updateCard(blank.copy(term = "lark"))
        // Only the editor is awaited here, not the database, so the tap comes before the term is
        // saved.
        editor.await { set -> set.cards.any { it.term == "lark" } }
        val lark = { set: CardSet -> set.cards.any { it.term == "lark" && it.definitions == listOf("жаворонок") } }
        activity.composeScene!!.tapUntil(346f, 32f) { editor.itemsFlow.value.data?.let(lark) == true }
        stored(setId, lark)
    }

    @Test
    fun aTypedTermGetsItsFrequencyFromTheWordFrequencyFile() {
        val editor = activity.openSet("Fruit")
        val setId = (editor.uiState.value as CardSetState.LocalCardSet).id
        CardSetCallbacks(editor, 1)()
        val card = editor.await { it.cards.size == 1 }.cards.single()
        // The new card's empty term is in no file.
        stored(setId) { it.cards.single().termFrequency == -1.0 }
        editor.updateCard(card.copy(term = "apple"))
        // The frequency for "apple" is the one the test expects the word-frequency file to give.
        stored(setId) { it.cards.single().termFrequency == 0.31 }
    }

    @Test
    fun learningAndInfoOpenFromTheEditor() {
        val editor = activity.openSet("Verbs")
        val setId = (editor.uiState.value as CardSetState.LocalCardSet).id
        val opened = ArrayList<ConfigData>()
        val navigation = StackNavigation<ConfigData>()
        // The event's transformer is applied to a stack holding only TabsConfiguration, so the
        // last element is the configuration it pushes.
        navigation.subscribe { event -> opened += event.transformer(listOf(TabsConfiguration)).last() }
        // Replacing listChild sends the editor's navigation to the test's StackNavigation instead
        // of the app's.
        editor.listChild = Presenter(navigation)
        // This waits for the first loaded state, whatever it holds.
        editor.await { true }
        CardSetCallbacks(editor, 4)()
        CardSetCallbacks(editor, 7)()
        // The two callbacks must open learning for this set and then its info, in that order.
        assertEquals(listOf(LearningConfiguration(setId), CardSetInfoConfiguration(LocalCardInfo(setId))), opened)
    }
}

/**
 * Taps ([x], [y]) until [done]: what a control is drawn from can reach the scene's composition on another
 * thread just after the test has seen it, so the frames before a tap may not show the control yet.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun ImageComposeScene.tapUntil(x: Float, y: Float, done: () -> Boolean) {
    // The loop runs for second = 1, 3 … 19, and each pass renders at two frame times one second
    // apart, so the frame times keep rising.
    for (second in 1L..20L step 2) {
        // Snapshot changes made on other threads are passed to the recomposer before the frames
        // are rendered.
        Snapshot.sendApplyNotifications()
        render(second * 1_000_000_000L)
        render((second + 1) * 1_000_000_000L)
        sendPointerEvent(PointerEventType.Press, Offset(x, y))
        sendPointerEvent(PointerEventType.Release, Offset(x, y))
        // Each tap is followed by up to 40 checks 50 ms apart, about 2 s, before the next tap.
        repeat(40) { if (done()) return; Thread.sleep(50) }
    }
    error("a tap at ($x, $y) did nothing")
}

/**
 * Renders frames until [done]: the recomposer may hear of a change on Compose's own snapshot thread, and then
 * composes it on a later frame than the one the test renders next.
 */
fun ImageComposeScene.renderUntil(done: () -> Boolean) {
    // At most 200 frames are rendered, all at time 0, with a 10 ms pause after each.
    repeat(200) { if (done()) return; Snapshot.sendApplyNotifications(); render(0L); Thread.sleep(10) }
    error("not composed")
}

/** Creates set [name] in the Third tab and opens it as the list's open action does. */
fun MainActivity.openSet(name: String): CardSetComponent {
    // The cast fails unless the root stack's active child is the main screen.
    val main = (mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
    main.openTab(ScreenTab.Third)
    // A frame is rendered after the tab switch, before the tab's list component is read.
    composeScene!!.render(0L)
    val list = main.childStack.value.active.instance as CardSetsComponent
    CardSetEventHandler(list, 0)(name)
    // The !! fails if no local set appears within 10 s, and single() fails if more than one local
    // set is listed.
    val item = runBlocking { withTimeoutOrNull(10_000) { list.items.first { it.any { i -> i is LocalCardSetItem } } } }!!
        .filterIsInstance<LocalCardSetItem>().single()
    CardSetActionCallback(list, item, 2)()
    // Opening the set makes the editor the active child of the root stack.
    val editor = mainDecomposeComponent.childStack.value.active.instance as CardSetComponent
    composeScene!!.render(0L)
    assertEquals(CardSetState.LocalCardSet(item.id), editor.uiState.value)
    return editor
}
