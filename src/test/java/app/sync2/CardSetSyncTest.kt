package app.sync2

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.cards.CardRepository
import app.model.CardSet
import app.space.CardSetPushInput
import app.text.IntPair
import app.transcription.cardSets
import app.transcription.createCardSet
import com.rentario.garvaren.android_app.GApp
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import model.PartOfSpeech
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SpaceHost
import server.bindLocalServer

@RunWith(RobolectricTestRunner::class)
class CardSetSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()
    private val store = component.cardSetStore()
    private val worker = component.cardSetSyncWorker()

    // The app's Space URL setting points at this machine's port 8190, which other test runs on
    // this machine may hold for a while.
    private var server = bindLocalServer()
    private var host = SpaceHost(server)

    init {
        server.start()
    }

    @After
    fun stop() {
        // The app's work ends with the test (the next test's app has its own).
        (app as GApp).scope.cancel()
        worker.scope.cancel()
        server.stop()
    }

    private fun <T> wait(block: suspend () -> T): T = runBlocking { withTimeout(90_000) { block() } }

    /** A local set with one card "word", as the card-set list and the editor make them. */
    private fun newSet(name: String): Long = wait {
        val id = component.cardRepository().createCardSet(name)
        CardRepository.createCard(component.databaseManager().cardDao, id, "word", Clock.System.now(),
            definitions = listOf("one word or more"), partOfSpeech = PartOfSpeech.Noun, transcription = null,
            synonyms = emptyList(), examples = arrayListOf("Say a Word.", "sword"))
        id
    }

    private fun localSet(predicate: (CardSet) -> Boolean): CardSet =
        wait { component.cardRepository().cardSets().first { sets -> sets.any(predicate) }.first(predicate) }

    private fun signIn(): String = wait {
        component.authManager().signIn("google")
        component.authManager().sessionFlow.value.data!!.user.id
    }

    /** Changes the backend's copy of a set as another device would: a pull, then a push. */
    private fun renameOnServer(remoteId: String, name: String) = wait {
        val spaceRepository = component.spaceRepository()
        val held = spaceRepository.pull(Instant.fromEpochMilliseconds(0))
        val set = held.cardSets.first { it.id == remoteId }
        spaceRepository.push(CardSetPushInput(listOf(set.copy(name = name, modificationDate = Clock.System.now())),
            held.cardSetIds, held.latestModificationDate))
    }

    @Test
    fun aNewSetIsPushedAndAServerChangeIsPulledBack() {
        newSet("Animals")
        // The status the sets list would show: syncing while the worker pulls and pushes, then done.
        val modes = java.util.concurrent.CopyOnWriteArrayList<EditMode>()
        val watch = CoroutineScope(Dispatchers.Default).launch { store.stateFlow.collect { modes += it } }
        val user = signIn()
        // At start, signed in: the set goes up; the backend answers ids for the set and its card.
        val pushed = localSet { it.name == "Animals" && it.remoteId.isNotEmpty() && it.cards.all { card -> card.remoteId.isNotEmpty() } }
        wait { worker.syncState.first { it == CardSyncReady } }
        wait { store.stateFlow.first { it == EditMode.NONE } }
        watch.cancel()
        assertTrue("$modes", EditMode.SYNCING in modes)
        assertEquals(listOf(SpaceHost.CardSet(pushed.remoteId, "Animals", 1)), host.data(user).cardSets.toList())
        // After the sync the card's word frequency comes from the word-frequency database.
        assertEquals(0.62, localSet { it.id == pushed.id && it.cards.singleOrNull()?.termFrequency.let { f -> f != null && f != -2.0 } }
            .cards.single().termFrequency, 1e-9)

        renameOnServer(pushed.remoteId, "Zoo")
        worker.toState(CardSyncNeedsFullSync(null))
        val pulled = localSet { it.name == "Zoo" && it.cards.isNotEmpty() }
        assertEquals(pushed.remoteId, pulled.remoteId)
        assertEquals(listOf("one word or more"), pulled.cards.single().definitions)
        // A pulled card's spans are recomputed: "word" at 4..8 in its definition, at 6..10 in its first example only.
        val card = localSet { it.name == "Zoo" && it.cards.singleOrNull()?.needToUpdateExampleDefinitionSpans == false }.cards.single()
        assertEquals(listOf(listOf(IntPair(6, 10)), emptyList()), card.exampleTermSpans)
        assertEquals(listOf(listOf(IntPair(4, 8))), card.definitionTermSpans)

        // A set made later, outside the editor, goes up once sync is idle.
        val later = newSet("Birds")
        assertTrue(localSet { it.id == later && it.remoteId.isNotEmpty() }.cards.isNotEmpty())
    }

    @Test
    fun aSetOpenInTheEditorIsNotPulledOverAndIsPushedWhenEditingEnds() {
        newSet("Verbs")
        signIn()
        val pushed = localSet { it.name == "Verbs" && it.remoteId.isNotEmpty() && it.cards.isNotEmpty() }
        wait { worker.syncState.first { it == CardSyncReady } }

        // The editor opens the set; meanwhile another device renames it and a pull is asked for.
        store.setEditMode(EditMode.EDITING)
        renameOnServer(pushed.remoteId, "Server name")
        worker.toState(CardSyncNeedsFullSync(null))
        wait { worker.fullSync() }
        assertTrue(worker.syncState.value is CardSyncPaused)
        assertEquals("Verbs", localSet { it.id == pushed.id }.name)

        // The editor changes the card and closes: the change goes up over the other device's.
        val manager = component.databaseManager()
        val now = Clock.System.now()
        manager.cardDao.updateCard(pushed.cards.single().copy(definitions = listOf("edited")), now.toEpochMilliseconds())
        EditingSetter(store, 0).clear()
        assertEquals(EditMode.NONE, store.currentMode())
        wait {
            while (component.spaceRepository().pull(Instant.fromEpochMilliseconds(0)).cardSets
                    .none { it.id == pushed.remoteId && it.name == "Verbs" && it.cards.single().definitions == listOf("edited") }) {
                worker.syncState.first { it != CardSyncReady }
                worker.syncState.first { it == CardSyncReady }
            }
        }
        assertEquals("Verbs", localSet { it.id == pushed.id }.name)
    }

    @Test
    fun aFailedPushIsRetried() {
        signIn()
        wait { worker.syncState.first { it == CardSyncReady } }
        // Offline: the push of a new set fails and waits for its retry.
        server.stop()
        val id = newSet("Offline")
        worker.toState(CardSyncNeedsPush(null))
        wait { worker.syncState.first { it is CardSyncNeedsPush && it.error != null } }
        assertEquals("", localSet { it.id == id }.remoteId)

        // Back online (a new backend on the same address) and signed in again: the retry sends the set.
        server = bindLocalServer()
        host = SpaceHost(server)
        server.start()
        val user = signIn()
        val pushed = localSet { it.id == id && it.remoteId.isNotEmpty() }
        assertEquals(listOf(SpaceHost.CardSet(pushed.remoteId, "Offline", 1)), host.data(user).cardSets.toList())
    }

    @Test
    fun atItsStartTheWorkerRestoresTheLastSyncAndFollowsTheSession() {
        val user = signIn()
        wait { worker.syncState.first { it == CardSyncReady } }
        wait { worker.preferences.data.first { it[stringPreferencesKey("LAST_SYNC_USER_ID")] == user &&
            it[longPreferencesKey("LAST_SYNC_DATE_KEY")] == worker.lastSyncDate.toEpochMilliseconds() } }
        // The app's next start: signed in, the new worker asks for a pull (paused until the store starts it).
        val next = CardSetSyncWorker(worker.authManager, worker.spaceRepository, worker.databaseManager,
            worker.preferenceManager, component.dateFormatter(), worker.preferenceStore)
        wait { next.syncState.first { it == CardSyncPaused(SyncStateRunning(null)) } }
        assertEquals(worker.lastSyncDate.toEpochMilliseconds(), next.lastSyncDate.toEpochMilliseconds())
        assertEquals(user, next.lastSyncUserId)
        // Its status watch disables it at the sign-out.
        wait { component.authManager().signOut("google") }
        wait { next.syncState.first { it == CardSyncPaused(SyncDisabled) } }
        next.scope.cancel()
    }

    @Test
    fun signedOutNothingIsSent() {
        val id = newSet("Local")
        wait { worker.push() }
        wait { worker.fullSync() }
        assertEquals(SyncDisabled, worker.syncState.value)
        assertEquals("", localSet { it.id == id }.remoteId)

        signIn()
        localSet { it.id == id && it.remoteId.isNotEmpty() }
        wait { component.authManager().signOut("google") }
        wait { worker.syncState.first { it == SyncDisabled } }
        val later = newSet("Later")
        wait { worker.push() }
        assertEquals("", localSet { it.id == later }.remoteId)
    }
}
