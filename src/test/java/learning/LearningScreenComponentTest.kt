package learning

import app.cards.CardRepository
import app.cards.DatabaseManager
import app.cardset.LocalCardSetItem
import app.cardsets.list.CardSetsComponent
import app.cardsets2.CardSetActionCallback
import app.learning.ui.ViewModelAction
import app.learning2.SessionInputSaver
import app.routes.CardSetRoute
import app.cardset3.renderUntil
import app.cardset3.tapUntil
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import app.learning2.CardState
import app.learning2.CardStateSimple
import app.learning2.HintRevealer
import app.learning2.SessionResult
import app.learning2.SessionTicker
import app.learning2.TypingInputUpdater
import app.model.Card
import app.model.CardSet
import app.model.CardSetSettings
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import com.rentario.garvaren.android_app.di.AppComponentOwner
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import mainscreen.Child
import model.PartOfSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class LearningScreenComponentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val database: DatabaseManager = (activity.application as AppComponentOwner).appComponent().databaseManager()

    private fun <T> Flow<T>.await(condition: (T) -> Boolean): T {
        val at = Throwable().stackTrace.first { it.methodName != "await" && !it.methodName.startsWith("access\$") }
        return (runBlocking { withTimeoutOrNull(10_000) { listOf(first(condition)) } } ?: error("not met at $at")).single()
    }

    private fun <T : Any> Value<T>.await(condition: (T) -> Boolean): T =
        callbackFlow { val cancellation = subscribe { trySend(it) }; awaitClose { cancellation.cancel() } }.await(condition)

    /** A set named [name] with [terms] for cards, stored as the app stores it. */
    private fun storeSet(name: String, vararg terms: String): Long {
        database.updates.await { it is CacheLoadedState<*> }
        val now = Instant.fromEpochMilliseconds(1_000)
        val set = database.articleDao.insert(CardSet(0, "", name, now, now, emptyList(), emptyList(), name, CardSetSettings("", null), false, emptyList()))
        terms.forEach {
            CardRepository.createCard(database.cardDao, set.id, it, now, definitions = listOf("the word $it"),
                partOfSpeech = PartOfSpeech.Noun, transcription = null, synonyms = emptyList(), examples = arrayListOf())
        }
        return set.id
    }

    /** Learns the set [id] as the card-set list's "learn" action does, and shows its screen. */
    private fun learn(id: Long): LearningScreenComponent {
        val main = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        main.openTab(ScreenTab.Third)
        activity.composeScene!!.render(0L)
        val list = main.childStack.value.active.instance as CardSetsComponent
        val item = list.items.await { items -> items.any { it is LocalCardSetItem && it.id == id } }.first { it is LocalCardSetItem && it.id == id }
        // The screen of an empty set may close at once, so it is caught as it opens.
        var opened: LearningScreenComponent? = null
        val watch = activity.mainDecomposeComponent.childStack.subscribe { opened = opened ?: it.active.instance as? LearningScreenComponent }
        CardSetActionCallback(list, item, 3)()
        watch.cancel()
        val learning = opened!!
        // The screen's composition gives it its way back to the set, unless it has closed.
        activity.composeScene!!.renderUntil { learning.navigation != null || activity.mainDecomposeComponent.childStack.value.active.instance !== learning }
        return learning
    }

    private fun LearningScreenComponent.card(stage: Class<*>, index: Int): Card {
        tabRange.await { stage.isInstance(it.data) && ((it.data as? CardState)?.index ?: (it.data as CardStateSimple).index) == index }
        return answerChecker!!.currentCard()!!
    }

    /** Submits [text] as the screen's check does (ActionCallback 0 launches this), and waits for the check. */
    private fun LearningScreenComponent.answer(text: String) = runBlocking { SessionInputSaver(this@answer, text)() }

    private fun stored(id: Long) = database.cardDao.selectById(id).executeAsOne().progress

    @Test
    fun aSessionWalksTheTestAndTypingStagesAndStoresTheProgress() {
        val learning = learn(storeSet("Animals", "cat", "dog", "run"))
        // The test stage: the first card picked right, the second picked wrong and given up.
        val first = learning.card(CardState::class.java, 0)
        assertTrue(first.term in (learning.tabRange.value.data as CardState).origins)
        learning.answer(first.term)
        val second = learning.card(CardState::class.java, 1)
        learning.answer("not ${second.term}")
        learning.error.await { it != null }
        runBlocking { SessionTicker(learning)() }
        val third = learning.card(CardState::class.java, 2)
        learning.answer(third.term)

        // The typing stage: the first card typed right.
        assertEquals(first, learning.card(CardStateSimple::class.java, 0))
        learning.answer(first.term)
        // The second: a wrong answer, a hint, then the answer shown, which moves on.
        assertEquals(second, learning.card(CardStateSimple::class.java, 1))
        learning.answer("xyz")
        learning.error.await { it != null }
        runBlocking { HintRevealer(learning)() }
        assertEquals(listOf(second.term[0]) + List(second.term.length - 1) { '_' }, learning.pendingAction.await { (it as List<*>?)?.firstOrNull() == second.term[0] })
        assertEquals(1, learning.isVisible.await { it == 1 })
        runBlocking { TypingInputUpdater(learning)() }
        // The third: an empty answer counts as wrong, then typed right.
        assertEquals(third, learning.card(CardStateSimple::class.java, 2))
        learning.error.await { it == null }
        learning.answer("")
        learning.error.await { it != null }
        learning.answer(third.term)

        // The session ends with its result, stores each card's progress and closes its screen.
        assertEquals(2, (learning.tabRange.await { it.data is SessionResult }.data as SessionResult).learned)
        activity.mainDecomposeComponent.childStack.await { it.active.instance is Child.Main }
        assertEquals(listOf(1, 0), stored(first.id).let { listOf(it.progressLevel, it.progressLastMistakeCount) })
        assertEquals(listOf(0, 4), stored(second.id).let { listOf(it.progressLevel, it.progressLastMistakeCount) })
        assertEquals(listOf(1, 1), stored(third.id).let { listOf(it.progressLevel, it.progressLastMistakeCount) })
        assertNotNull(stored(third.id).progressLastLessonDate)
    }

    @Test
    fun theScreensOtherActionsDeleteACardToggleTheSoundReloadAndGoBackToTheSet() {
        val setId = storeSet("Birds", "owl", "crow", "wren")
        val learning = learn(setId)
        val shown = learning.card(CardState::class.java, 0)
        // Delete: the shown card leaves the session, which moves on, and the database.
        ViewModelAction(learning, 4)()
        assertTrue(learning.card(CardState::class.java, 1) != shown && shown !in learning.session!!.cards)
        runBlocking { withTimeout(10_000) { while (database.cardDao.selectById(shown.id).executeAsOneOrNull() != null) delay(50) } }
        val sound = learning.playSoundOnTypingCompletion.value
        ViewModelAction(learning, 6)()
        assertEquals(!sound, learning.playSoundOnTypingCompletion.value)
        // Reload starts the session over.
        ViewModelAction(learning, 0)()
        learning.card(CardState::class.java, 0)
        // Back to the set: its editor takes the learning screen's place.
        ViewModelAction(learning, 1)()
        assertEquals(CardSetRoute(setId), activity.mainDecomposeComponent.childStack.value.active.configuration)
    }

    @Test
    fun aFailedSessionShowsTryAgainWhichLoadsItAgain() {
        val learning = learn(storeSet("Fish", "carp"))
        // Storing the session's progress fails.
        database.driver.execute(null, "CREATE TRIGGER no_lesson BEFORE UPDATE OF progressLastLessonDate ON DBCard " +
            "WHEN NEW.progressLastLessonDate IS NOT OLD.progressLastLessonDate BEGIN SELECT RAISE(ABORT, 'disk full'); END", 0)
        learning.answer(learning.card(CardState::class.java, 0).term)
        learning.answer(learning.card(CardStateSimple::class.java, 0).term)
        learning.navigator.state.await { it is ErrorResource }
        database.driver.execute(null, "DROP TRIGGER no_lesson", 0)
        // "Try again" is drawn under the two rows of actions, and a tap on it loads the session again.
        activity.composeScene!!.tapUntil(50f, 128f) { learning.navigator.state.value !is ErrorResource }
        learning.card(CardState::class.java, 0)
    }

    @Test
    fun aSetWithoutCardsEndsAtOnce() {
        val learning = learn(storeSet("Empty"))
        assertEquals(0, (learning.tabRange.await { it.data is SessionResult }.data as SessionResult).total)
        activity.mainDecomposeComponent.childStack.await { it.active.instance is Child.Main }
    }
}
