/*
 * Runs the definitions screen against two sources: a local DSL dictionary written into the app's
 * dictionaries folder, and a local dictionary API that answers from a temporary tab-separated
 * file. open writes the dictionary, builds the activity, waits until the registry lists the
 * dictionary, then pushes the definitions screen. Every wait goes through await, which collects on
 * the default dispatcher while the main looper is idled. The tests cover suggestions, per-source
 * and merged display, frequencies, saving a card, repeated look-ups, loading only once, empty
 * results and recovery from an API outage.
 */
package app.definitions

import android.os.Looper
import app.cardset2.CardSetRequest
import app.cardset3.tapUntil
import app.compose.screens.DisplayModeCallback
import app.garvaren.config.DefinitionsConfiguration
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.transcription.cardSets
import app.transcription.createCardSet
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.arkivanov.decompose.router.stack.push
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import okio.FileSystem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.DictionaryApiHost
import server.LocalServer
import server.bindLocalServer
import sources.Source
import yandex.model.YandexDictionary
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DefinitionsViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()
    /**
     * Stays null in tests that never start the API, so stop skips it.
     */
    private var server: LocalServer? = null
    /**
     * Assigned by open, which every test calls.
     */
    private lateinit var activity: MainActivity

    @After
    fun stop() {
        server?.stop()
    }

    /** The web API's stand-in, answering from a small dictionary file. */
    private fun startApi() {
        // Deleted when the JVM exits; it holds two tab-separated lines, one per word.
        val file = File.createTempFile("api", ".tsv").apply {
            deleteOnExit()
            writeText("cat\tnoun\tкошка\tкотик\tthe cat sleeps\nbanana\tnoun\tплод банана\n")
        }
        // The dictionary host is attached to the bound server before it starts.
        server = bindLocalServer().also { DictionaryApiHost(it, file) }.start()
    }

    /** Opens the definitions screen over the tabs on [word], with a local DSL dictionary loaded. */
    private fun open(word: String? = null): DefinitionsViewModel {
        val dicts = component.dictsPath()
        // The Pets dictionary is written before the activity is built.
        FileSystem.SYSTEM.createDirectories(dicts)
        FileSystem.SYSTEM.write(dicts / "pets.dsl") {
            writeUtf8("#NAME \"Pets\"\n\ncat\n\t[m1][p]noun[/p] [trn]кот[/trn]\n\t[m2][ex]a black cat — чёрный кот[/ex]\nbanana\n\t[m1][p]noun[/p] [trn]банан[/trn]\n")
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting until the registry lists Pets means look-ups already include the local
        // dictionary.
        await(component.cardSetRegistry().value) { state -> state is CacheLoadedState && state.data.any { it.name == "Pets" } }
        activity.mainDecomposeComponent.overlayNavigation.push(DefinitionsConfiguration(EntryContent(word)))
        // The pushed screen is read back as the active child of the main stack.
        val screen = activity.mainDecomposeComponent.childStack.value.active.instance as DefinitionsViewModel
        activity.composeScene!!.render(0L)
        return screen
    }

    /** Waits for a value of [flow] that [predicate] accepts, running the main looper meanwhile. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> await(flow: Flow<T>, predicate: (T) -> Boolean): T {
        // The flow is collected on Dispatchers.Default while this thread keeps idling the main
        // looper, so work posted to the main thread still runs. If the 90-second timeout fires,
        // getCompleted rethrows it.
        val result = CoroutineScope(Dispatchers.Default).async { withTimeout(90_000) { flow.first(predicate) } }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted()
    }

    /**
     * Data that is not a list gives an empty list.
     */
    private fun CacheLoadState<Any?>.rows(): List<Any?> = (data as? List<*>).orEmpty()

    private fun CacheLoadState<Any?>.definitions(): List<String> = rows().filterIsInstance<WordItem>().map { it.definition }

    @Test
    fun looksUpTwoWordsInTheDictionaryAndTheApiAndSavesOneAsACard() {
        startApi()
        val screen = open()

        // a suggestion from the dictionaries' index, then its look-up
        screen.setWordHistoryFilter("ca")
        val suggestions = await(screen.wordSearchState.state) { it.isNotEmpty() }
        // Suggestions must all start with "ca", must include cat, and must number at most 60.
        assertTrue(suggestions.size <= 60 && suggestions.all { it.startsWith("ca") } && "cat" in suggestions)
        screen.searchWord("cat")
        // Waits until both the dictionary's кот and the API's кошка are listed.
        val cat = await(screen.definitionsState) { it is CacheLoadedState && it.definitions().containsAll(listOf("кот", "кошка")) }
        // by source: the local dictionary's entry and the API's, each under its own heading
        val headers = cat.rows().filterIsInstance<WordHeader>()
        assertEquals(2, headers.size)
        assertTrue(headers.any { it.source is Source } && headers.any { it.source is YandexDictionary })
        // Examples and extra translations from both sources are shown as synonym rows.
        assertTrue(cat.rows().filterIsInstance<SynonymRow>().map { it.text }.containsAll(listOf("a black cat — чёрный кот", "the cat sleeps", "котик")))

        // merged: one heading for both
        DisplayModeCallback(screen, 1)(DefinitionDisplayMode.Merged)
        await(screen.definitionsState) { it.rows().filterIsInstance<WordHeader>().size == 1 && it.definitions().containsAll(listOf("кот", "кошка")) }

        screen.searchWord("banana")
        await(screen.definitionsState) { it is CacheLoadedState && it.definitions().containsAll(listOf("банан", "плод банана")) }
        // sourceFlow lists the searched words in order.
        assertEquals(listOf("cat", "banana"), screen.sourceFlow.value)
        // the word's frequency, from the word-frequency database
        val frequency = await(kotlinx.coroutines.flow.flow { emit(component.dictionaryOpener().fetch("banana")) }) { true }
        assertEquals(0.12, frequency!!, 1e-9)
        // The screen's page-range flow must carry the same frequency for the current word.
        await(screen.pageRangeFlow) { it.data == frequency }
        activity.composeScene!!.render(0L)

        // save the local sense of "banana" into a set
        val repository = component.cardRepository()
        val setId = await(kotlinx.coroutines.flow.flow { emit(repository.createCardSet("Animals")) }) { true }
        // An always-true predicate returns the current state.
        val sense = await(screen.definitionsState) { true }.rows().filterIsInstance<WordItem>().first { it.definition == "банан" }
        screen.saveAsCard(CardSetRequest(setId, "Animals"), sense)
        // Waits until the set has cards, then takes that set.
        val set = await(repository.cardSets()) { sets -> sets.any { it.id == setId && it.cards.isNotEmpty() } }.first { it.id == setId }
        val card = set.cards.single()
        assertEquals("banana", card.term)
        assertEquals(listOf("банан"), card.definitions)
        // The card stores the frequency that was looked up earlier.
        assertEquals(frequency, card.termFrequency, 0.0)
    }

    @Test
    fun aWordSearchedAgainShowsItsOwnFrequencyAndExamples() {
        startApi()
        FileSystem.SYSTEM.createDirectories(component.dictsPath())
        // The Verbs dictionary is written before open, so it is there when the activity is built.
        FileSystem.SYSTEM.write(component.dictsPath() / "verbs.dsl") {
            writeUtf8("#NAME \"Verbs\"\n\napply\n\t[m1][p]v[/p] [trn]применять[/trn]\n\t[m2][ex]apply a rule[/ex]\nrun\n\t[m1][p]v[/p] [trn]бежать[/trn]\n\t[m2][ex]run home[/ex]\n")
        }
        val screen = open()
        // the second "apply" is the look-up's cached state
        for ((word, frequency, example) in listOf(Triple("apply", 0.28, "apply a rule"), Triple("run", 0.55, "run home"), Triple("apply", 0.28, "apply a rule"))) {
            screen.searchWord(word)
            // getValue throws if no state exists yet for the word.
            await(component.definitionsLookup().stateByWord.getValue(word)) { it is CacheLoadedState }
            await(screen.pageRangeFlow) { it.data == frequency }
            await(screen.examplesDeferred.state) { it is CacheLoadedState && it.data == listOf(example) }
            // the word's entries, asked for after DelayedRequestJob's pause
            await(screen.wordDetailsDeferred.state) { it is CacheLoadedState && (it.data as List<*>).any { e -> (e as entries.WordEntry).term == word } }
        }
    }

    @Test
    fun openedOnAWordWithTheDictionariesLoadedLoadsItOnce() {
        startApi()
        // The current writers are saved so that finally can restore them, keeping the counting
        // writer out of other tests.
        val writers = Logger.config.logWriterList
        val starts = CopyOnWriteArrayList<String>()
        Logger.addLogWriter(object : LogWriter() {
            override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
                // Only messages starting with "Start Loading" are recorded; the list is a
                // CopyOnWriteArrayList because log calls may arrive from other threads.
                if (message.startsWith("Start Loading")) starts += message
            }
        })
        try {
            val screen = open("cat")
            await(screen.definitionsState) { it is CacheLoadedState && it.definitions().containsAll(listOf("кот", "кошка")) }
            // Exactly one load of cat is logged, even though the word is given at open and the
            // dictionaries are already loaded.
            assertEquals(listOf("Start Loading cat"), starts)
        } finally {
            Logger.setLogWriters(writers)
        }
    }

    @Test
    fun aWordWithoutEntriesIsEmpty() {
        startApi()
        val screen = open()
        screen.searchWord("zzzq")
        // The look-up itself ends loaded, while the screen's state settles as EmptyResource.
        await(component.definitionsLookup().stateByWord.getValue("zzzq")) { it is CacheLoadedState }
        assertTrue(await(screen.definitionsState) { it !is app.resource.CacheLoadingState } is EmptyResource)
        // the screen draws the empty state
        activity.composeScene!!.render(0L)
    }

    @Test
    fun theApiDownShowsTheErrorWithTheLocalEntriesAndTryAgainLoadsTheWord() {
        // No API is started here, so that source fails.
        val screen = open()
        screen.searchWord("cat")
        val state = await(screen.definitionsState) { it is ErrorResource }
        // The error still carries the local dictionary's кот.
        assertEquals(listOf("кот"), state.definitions())
        assertNotNull(screen.headerErrorFor(state))
        // the server back up, "Try again" under the error loads the word again, from both sources
        startApi()
        // Taps at the given point repeatedly until the state is no longer an error.
        activity.composeScene!!.tapUntil(50f, 162f) { screen.definitionsState.value !is ErrorResource }
        await(screen.definitionsState) { it is CacheLoadedState && it.definitions().containsAll(listOf("кот", "кошка")) }
    }
}
