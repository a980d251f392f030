/*
 * Robolectric tests of the article reader component reached through MainActivity. They cover
 * opening the reader from the articles tab, from a launch intent and from the router, the markers
 * drawn over sentences, the word sheet and its definitions view model, and what is kept in the
 * preference store. saveArticle imports a fixed three-sentence article and returns its id, and
 * reader reads the root stack's active child. loaded and markersWhere suspend until the combined
 * state is loaded or the marker lists match. Tests that need dictionaries write them into the
 * app's dictionaries directory and wait for the card set registry to list them before importing.
 * One test also serves API definitions from a local server on a fixed port, which is stopped after
 * each test.
 */
package screen.article

import android.content.Intent
import android.os.Looper
import app.article.DictionaryMarker
import app.cardset3.renderUntil
import app.cardset3.tapUntil
import app.article.EntryContent
import app.article.PartOfSpeechMarker
import app.article.PhraseMarker
import app.article.ProgressMarker
import app.article.ArticleState
import app.article.SelectionState
import app.article2.importArticle
import app.definitions.EntryContent as DefinitionsState
import app.definitions.WordHeader
import app.definitions.WordItem
import app.model.Article
import app.nlp.PhraseType
import app.resource.CacheLoadingState
import app.resource.CacheLoadedState
import app.screen2.ArticlesComponent
import com.rentario.garvaren.android_app.GApp
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import mainscreen.Child
import model.PartOfSpeech
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.DictionaryApiHost
import server.LocalServer
import server.bindLocalServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class ArticleComponentTest {
    /**
     * With an id, the intent carries the articleId extra; without one, the app opens on its main
     * screen.
     */
    private fun intent(articleId: Long?) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .apply { if (articleId != null) putExtra("articleId", articleId) }

    private val app get() = RuntimeEnvironment.getApplication() as GApp

    /**
     * importArticle emits progress pairs; the last pair carries the saved article, whose id is
     * returned.
     */
    private fun saveArticle(): Long = runBlocking {
        app.appComponent().articleState().importArticle("Dogs", "The dogs were running home. The cat sleeps. Birds sing loudly.", null)
            .last().second!!.id
    }

    /**
     * The cast fails unless the root stack's active child is the reader.
     */
    private fun reader(controller: ActivityController<MainActivity>) =
        controller.get().mainDecomposeComponent.childStack.value.active.instance as ArticleComponent

    /**
     * Waits up to 20 seconds for the loaded state and returns its article.
     */
    private suspend fun ArticleComponent.loaded(): Article =
        withTimeout(20_000) { combinedState.first { it is CacheLoadedState<*> } }.let { (it as CacheLoadedState<*>).data as Article }

    /**
     * Markers come as one list per sentence; the wait skips the empty emission and any lists that
     * fail until.
     */
    private suspend fun ArticleComponent.markersWhere(until: (List<List<app.article.BaseSpan>>) -> Boolean) =
        withTimeout(20_000) { contextHolder.markers.first { it.isNotEmpty() && until(it) } }

    @Test
    fun anArticleOpensFromTheListWithItsSentencesAndAWordTapShowsItsSheet(): Unit = runBlocking {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(null)).setup()
        val id = saveArticle()
        val main = (controller.get().mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        // The second tab holds the articles list, whose screen state opens the reader by id.
        main.openTab(ScreenTab.Second)
        (main.childStack.value.active.instance as ArticlesComponent).screenState!!.openReader(id)
        val reader = reader(controller)
        val article = reader.loaded()
        assertEquals(listOf("The dogs were running home.", "The cat sleeps.", "Birds sing loudly."), article.sentences.map { it.text })
        // the choice: nouns and noun phrases
        reader.chooseAnnotations { it.copy(partsOfSpeech = setOf(PartOfSpeech.Noun), phraseTypes = setOf(PhraseType.NP)) }
        // Waits for the first sentence to carry a phrase marker, which shows that the new choice
        // has been applied.
        val markers = reader.markersWhere { list -> list[0].any { it is PhraseMarker } }
        val first = markers[0]
        // Marker start and end are offsets into the sentence: "dogs" spans 4..8, and the phrase
        // "The dogs" spans 0..8.
        assertTrue(first.any { it is PartOfSpeechMarker && "The dogs were running home.".substring(it.start, it.end) == "dogs" })
        assertTrue(first.any { it is PhraseMarker && "The dogs were running home.".substring(it.start, it.end) == "The dogs" })
        // No dictionaries are installed in this test, so there are no dictionary markers.
        assertTrue(first.none { it is DictionaryMarker })
        // Rendering lays out the reader before the screen tap below.
        controller.get().composeScene!!.render(0L)

        // a tap on "dogs" on the screen: no entry over it, so the word opens at once
        controller.get().composeScene!!.tapUntil(70f, 126f) { (reader.stateHolder.stateFlow.value as EntryContent).panel != null }
        val panel = (reader.stateHolder.stateFlow.value as EntryContent).panel!!
        // The sheet shows the lemma "dog" rather than the surface form, with the noun type name.
        assertEquals("dog", panel.entry.term)
        assertEquals("Noun", panel.article.typeName)
        assertTrue(panel.annotations.isEmpty())
        // the sheet's view model looks the word up, its definitions filtered to the word's part of speech
        assertEquals("dog" to listOf(PartOfSpeech.Noun), reader.presenter.queryFlow.value to reader.presenter.selectedFilterFlow.value)
        // The history filter holds a single filter, limited to the looked-up word.
        assertEquals(listOf("dog"), reader.presenter.historyFilter!!.filters.values.single().words)
        // a tap off a word or on a one-letter word does nothing
        reader.closePanel()
        // Offset 3 of the first sentence is the space after "The", so no word is hit and the panel
        // stays closed.
        reader.onWordTap(0, 3)
        assertNull((reader.stateHolder.stateFlow.value as EntryContent).panel)
        controller.get().composeScene!!.render(0L)
    }

    @Test
    fun theChoiceAndTheReadingPositionAreStored(): Unit = runBlocking {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(null)).setup()
        val id = saveArticle()
        // Opens the reader through the app's router instead of the articles tab.
        app.appComponent().screenRouter.get().openReader(id)
        val reader = reader(controller)
        reader.loaded()
        // Both flags are switched off so that the stored choice can be checked against them.
        reader.chooseAnnotations { it.copy(phrasesOnly = false, highlightCards = false) }
        reader.savePosition(2)
        val store = app.appComponent().preferenceStore()
        // Positions are stored under articleFirstItemState as a map from the article id, as a
        // string, to an index; waiting on the store's data flow covers the asynchronous write.
        withTimeout(10_000) { store.data.first { store.getSerialized(MapSerializer(String.serializer(), Int.serializer()), "articleFirstItemState")?.get(id.toString()) == 2 } }
        // The choice is stored separately, under articleSelectionState2.
        withTimeout(10_000) { store.data.first { store.getSerialized(SelectionState.serializer(), "articleSelectionState2")?.phrasesOnly == false } }
        val choice = store.getSerialized(SelectionState.serializer(), "articleSelectionState2")!!
        assertEquals(false, choice.phrasesOnly)
        assertEquals(false, choice.highlightCards)
        // a new reader starts where the last one stopped
        controller.get().mainDecomposeComponent.back()
        app.appComponent().screenRouter.get().openReader(id)
        val again = reader(controller)
        // The new reader's state store reads back position 2 for this article.
        withTimeout(10_000) { again.stateStore.counts.first { it.dataOrNull()?.get(id.toString()) == 2 } }
        assertEquals(false, (again.stateHolder.stateFlow.value as EntryContent).selectionState.phrasesOnly)
        // and the list shows it
        controller.get().mainDecomposeComponent.back()
        val scene = controller.get().composeScene!!
        // Renders the main screen after going back, before the tab switch.
        scene.render(0L)
        val main = (controller.get().mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        main.openTab(ScreenTab.Second)
        // Waits for the articles list to hold articles before rendering again.
        withTimeout(10_000) { (main.childStack.value.active.instance as ArticlesComponent).state.first { !it.articles.data.isNullOrEmpty() } }
        // A render two simulated seconds (2,000,000,000 ns) later comes before the list's
        // repository is read.
        scene.render(2_000_000_000L)
        // The list's repository sees the same position map, keyed by the id string.
        assertEquals(2, (main.childStack.value.active.instance as ArticlesComponent).repository.counts.value.dataOrNull()!![id.toString()])
    }

    @Test
    fun startingWithAnArticleIdOpensTheReaderOnIt(): Unit = runBlocking {
        // The article is saved before the activity starts, so the intent's id already exists when
        // the reader loads.
        val id = saveArticle()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(id)).setup()
        val reader = reader(controller)
        // The reader's state holder keeps the article id in timestamp.
        assertEquals(id, reader.stateHolder.timestamp)
        assertEquals(3, reader.loaded().sentences.size)
        // marked read: the list and the reader show it
        reader.markRead()
        // Waits for the app's article cache to list this article as read.
        withTimeout(10_000) { app.appComponent().articleState().cache.first { it.articlesList?.any { a -> a.id == id && a.isRead } == true } }
        // The reader's own loaded article must show the read flag as well.
        withTimeout(10_000) { reader.combinedState.first { ((it as? CacheLoadedState<*>)?.data as Article?)?.isRead == true } }
    }

    @Test
    fun anIdWithNoArticleOpensAReaderWithNoArticle(): Unit = runBlocking {
        // what a reader's worker throws reaches the threads' default handler (on a phone it ends the app)
        val escaped = java.util.concurrent.ConcurrentLinkedQueue<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects each uncaught exception instead of passing it to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> escaped += e }
        try {
            // No article is imported in this test, so id 404 matches none.
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent(404L)).setup()
            val reader = reader(controller)
            // Waits until loading ends, whether it succeeds or fails.
            withTimeout(10_000) { reader.combinedState.first { it !is CacheLoadingState<*> } }
            assertNull(reader.article)
            // the reader's collectors take the state on its worker threads
            withTimeoutOrNull(2_000) { while (escaped.isEmpty()) delay(20) }
            assertEquals(emptyList<Throwable>(), escaped.toList())
        } finally {
            // The handler is process-wide, so the previous one is restored even when an assertion
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
    @Test
    fun knownCardsAndDictionaryEntriesAreMarkedAndAChosenEntryIsOpened(): Unit = runBlocking {
        val component = app.appComponent()
        // Writes into the real file system at the app's dictionaries path.
        val fs = okio.FileSystem.SYSTEM
        val dicts = component.dictsPath()
        fs.createDirectories(dicts)
        // Copies a sample DSL dictionary and a word list from the app's assets.
        listOf("en_ru_sample.dsl", "en_common.wordlist").forEach { name ->
            fs.write(dicts / name) { write(app.assets.open(name).readBytes()) }
        }
        // A minimal DSL dictionary named Phrases that holds only "run around", as a verb.
        fs.write(dicts / "phrases.dsl") { writeUtf8("#NAME \"Phrases\"\n\nrun around\n\t[p]verb[/p] [trn]бегать вокруг[/trn]\n") }
        // Waits until the registry lists all three files before importing, so the markers are
        // built against them.
        withTimeout(20_000) { component.cardSetRegistry().value.first { it is CacheLoadedState && it.data.size == 3 } }
        val id = component.articleState().importArticle("Run", "They run around the world. We apply.", null).last().second!!.id
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(id)).setup()
        val reader = reader(controller)
        reader.loaded()
        reader.chooseAnnotations { it.copy(phrasesOnly = false) }
        val text = "They run around the world."
        val entries = reader.markersWhere { list -> list[0].count { it is DictionaryMarker } >= 2 }[0].filterIsInstance<DictionaryMarker>()
        // In "They run around the world.", "run" spans 5..8 and "world" spans 20..25.
        assertTrue(entries.any { text.substring(it.start, it.end) == "run" && it.entry.term == "run" })
        assertTrue(entries.any { text.substring(it.start, it.end) == "world" })
        // the verb reaches the next token: "run around"; with phrasesOnly only that entry is marked
        assertTrue(entries.any { text.substring(it.start, it.end) == "run around" && it.dictionary.name == "Phrases" })
        // With phrasesOnly on, the wait passes once no single-word dictionary marker remains.
        reader.chooseAnnotations { it.copy(phrasesOnly = true) }
        val phrases = reader.markersWhere { list -> list[0].none { it is DictionaryMarker && !it.entry.term.contains(' ') } }
        assertEquals(listOf("run around"), phrases[0].filterIsInstance<DictionaryMarker>().map { it.entry.term })

        // a card of a word of the article: its progress is marked
        component.databaseManager().database.cardQueries.insertIntoCard(0, "world", PartOfSpeech.Noun, null, emptyList(), emptyList(), emptyList(),
            3, 0, 0, emptyList(), emptyList(), 0, 0, 0, "", "", -2.0, emptyList(), emptyList(), emptyList())
        // Exactly one progress marker is expected, over "world".
        val progress = reader.markersWhere { list -> list[0].any { it is ProgressMarker } }[0].filterIsInstance<ProgressMarker>().single()
        assertEquals("world" to 3, text.substring(progress.start, progress.end) to progress.index)

        // the tapped word's sheet lists its entries; choosing one opens its definitions
        reader.chooseAnnotations { it.copy(phrasesOnly = false) }
        // Waits for the full set of markers to return after phrasesOnly is switched off.
        reader.markersWhere { list -> list[0].count { it is DictionaryMarker } >= 2 }
        // "run" is under two entries ("run", "run around"): the choice opens the one chosen
        reader.onWordTap(0, 5)
        val choice = (reader.stateHolder.stateFlow.value as EntryContent).panel!!
        // Chooses the panel entry whose marker is "run around"; the definitions filter becomes
        // that entry's verb part of speech.
        reader.onAnnotationChosen(choice.annotations.indexOfFirst { it.content!!.marker.entry.term == "run around" })
        assertEquals("run around" to listOf(PartOfSpeech.Verb), reader.presenter.queryFlow.value to reader.presenter.selectedFilterFlow.value)
        // "world" has one (the word list's, which has no senses): it opens at once
        reader.onWordTap(0, 21)
        val world = (reader.stateHolder.stateFlow.value as EntryContent).panel!!
        assertEquals("world" to 1, world.entry.term to world.annotations.size)
        // "apply" is in both dictionaries: the sheet offers both, and the one chosen opens
        reader.markersWhere { list -> list[1].count { it is DictionaryMarker } >= 2 }
        // Sentence 1 is "We apply.", and offset 4 falls inside "apply" (3..8).
        reader.onWordTap(1, 4)
        val panel = (reader.stateHolder.stateFlow.value as EntryContent).panel!!
        assertEquals(setOf("Sample English-Russian", "en_common"), panel.annotations.map { it.content!!.marker.dictionary.name }.toSet())
        // before the choice the sheet draws no definitions, so none of the last word's ("world"): the definitions
        // screen collects the view model's flows once drawn; a tap on a choice draws them
        val drawnWith = CoroutineScope(Dispatchers.Unconfined).async { reader.presenter.wordHistoryVisible.subscriptionCount.first { it > 0 }; reader.presenter.queryFlow.value }
        val scene = controller.get().composeScene!!
        // Taps near the bottom of the 800px-high window until the query becomes "apply" or the
        // definitions screen has been drawn.
        scene.tapUntil(40f, 760f) { reader.presenter.queryFlow.value == "apply" || drawnWith.isCompleted }
        // Keeps rendering until the definitions screen subscribes.
        scene.renderUntil { drawnWith.isCompleted }
        // The first query drawn is "apply", never the earlier "world".
        assertEquals("apply", drawnWith.await())
        // Invoking ArticleCallbacks(reader, 0) yields the state to save: the article id with
        // definitions content for "apply" and the current filter.
        assertEquals(ArticleState(id, DefinitionsState("apply", reader.presenter.selectedFilterFlow.value)), ArticleCallbacks(reader, 0).invoke())
    }

    /**
     * Set only by the test that serves API definitions; the After hook stops it so that the fixed
     * port is free again.
     */
    private var apiServer: LocalServer? = null

    @After
    fun stopServer() {
        apiServer?.stop()
    }

    @Test
    fun aTappedWordsSheetShowsTheViewModelsDefinitionsFromTheBundledDictionaryAndTheApi(): Unit = runBlocking {
        // A one-line tab-separated file of word, part of speech and definition, served as the
        // API's data and deleted when the JVM exits.
        val api = java.io.File.createTempFile("api", ".tsv").apply { deleteOnExit(); writeText("run\tverb\tуправлять\n") }
        // Binds the fixed port, retrying while it is busy, installs the dictionary API handler on
        // the server, then starts it.
        apiServer = bindLocalServer().also { DictionaryApiHost(it, api) }.start()
        val component = app.appComponent()
        // the app's first-run copies of its bundled dictionaries
        component.dictionaryCopyTasks().forEach { it.execute(kotlinx.coroutines.flow.FlowCollector { }) }
        // Two card sets are expected once the copies finish.
        withTimeout(20_000) { component.cardSetRegistry().value.first { it is CacheLoadedState && it.data.size == 2 } }
        val id = component.articleState().importArticle("Run", "They run fast.", null).last().second!!.id
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(id)).setup()
        val reader = reader(controller)
        reader.loaded()
        reader.chooseAnnotations { it.copy(phrasesOnly = false) }
        reader.markersWhere { list -> list[0].any { it is DictionaryMarker && it.entry.term == "run" } }
        // In "They run fast.", offset 6 falls inside "run" (5..8).
        reader.onWordTap(0, 6)
        // the look-up runs partly on the main looper: it is run while waiting
        val lookup = CoroutineScope(Dispatchers.Default).async {
            // Allows up to 90 seconds for the definitions to include both the bundled dictionary's
            // and the API's definition of "run"; null on timeout.
            withTimeoutOrNull(90_000) {
                reader.presenter.definitionsState.first { state ->
                    state is CacheLoadedState<*> && (state.data as List<*>).filterIsInstance<WordItem>().map { it.definition }.containsAll(listOf("бежать", "управлять"))
                }
            }
        }
        // Idles the main looper until the look-up completes, so the part of the look-up that runs
        // on the main looper can go ahead.
        while (!lookup.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // On timeout, the failure message carries the look-up's state for "run".
        val found = lookup.await() ?: error("no definitions of \"run\" from both: ${component.definitionsLookup().stateByWord["run"]?.value}")
        assertEquals("run", reader.presenter.queryFlow.value)
        // Every header in the result is for "run".
        assertTrue((found.data as List<*>).filterIsInstance<WordHeader>().all { it.word == "run" })
        controller.get().composeScene!!.render(0L)
    }
}
