package app.cards

import com.rentario.garvaren.android_app.di.AppComponentOwner
import app.model.CardSet
import app.model.CardSetSettings
import app.resource.CacheLoadedState
import app.resource.CacheLoadState
import app.text.IntPair
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import model.PartOfSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun openDatabase(): DatabaseManager {
        val manager = (context as AppComponentOwner).appComponent().databaseManager()
        val state = runBlocking { withTimeout(10_000) { manager.updates.first { it !is app.resource.CacheLoadingState<*> } } }
        assertTrue("$state", state is CacheLoadedState<*>)
        return manager
    }

    @Test
    fun cardSetWithCardsIsCreatedReadUpdatedAndDeleted() {
        val manager = openDatabase()
        assertTrue(context.getDatabasePath("wt.db").exists())
        val created = Instant.fromEpochMilliseconds(1_000)
        val set = manager.articleDao.insert(
            CardSet(0, "", "Animals", created, created, emptyList(), emptyList(), "set-1",
                CardSetSettings("pets", null), false, listOf("a|b", "c\\d"))
        )
        // Frequencies are given, so the frequency worker leaves the cards alone.
        val cat = CardRepository.createCard(manager.cardDao, set.id, "cat", Instant.fromEpochMilliseconds(2_000),
            definitions = listOf("a small animal", "a | b"), partOfSpeech = PartOfSpeech.Noun,
            transcription = listOf("kæt"), synonyms = listOf("kitty"), examples = arrayListOf("The cat sleeps."), termFrequency = 0.5)
        val run = CardRepository.createCard(manager.cardDao, set.id, "run", Instant.fromEpochMilliseconds(3_000),
            definitions = listOf("move fast"), partOfSpeech = PartOfSpeech.Verb,
            transcription = null, synonyms = emptyList(), examples = arrayListOf("I run.", "We ran."), termFrequency = 0.25)

        val cards = manager.cardDao.selectByIds(listOf(cat.id, run.id)).executeAsList()
        assertEquals(listOf(cat, run), cards)
        assertEquals(listOf(cat, run), manager.cardDao.getAllCards().executeAsList())
        val relations = manager.database.cardSetToCardRelationQueries
        assertEquals(listOf(cat.id, run.id), relations.selectCardIds(set.id).executeAsList())
        assertEquals(3_000L, (manager.articleDao.selectById(set.id).executeAsOne() as CardSet).modificationDate.toEpochMilliseconds())
        assertEquals(listOf("a|b", "c\\d"), (manager.articleDao.selectById(set.id).executeAsOne() as CardSet).tags)

        val changed = cat.copy(
            term = "cats",
            antonyms = listOf("dog"),
            exampleTermSpans = listOf(listOf(IntPair(4, 7))),
            definitionTermSpans = listOf(listOf(IntPair(0, 1), IntPair(2, 3)), emptyList()),
            modificationDate = Instant.fromEpochMilliseconds(4_000),
        )
        manager.cardDao.updateCard(changed, 4_000)
        // The changed term's frequency is looked up again (-2, then the worker's answer).
        val stored = manager.cardDao.selectById(cat.id).executeAsOne()
        assertEquals(changed, stored.copy(termFrequency = 0.5))
        assertTrue(stored.termFrequency != 0.5)
        assertEquals(4_000L, (manager.articleDao.selectById(set.id).executeAsOne() as CardSet).modificationDate.toEpochMilliseconds())

        manager.database.transaction(body = DeleteCardTransaction(manager, run.id, 5_000))
        assertNull(manager.cardDao.selectById(run.id).executeAsOneOrNull())
        assertEquals(listOf(cat.id), relations.selectCardIds(set.id).executeAsList())
        assertEquals(5_000L, (manager.articleDao.selectById(set.id).executeAsOne() as CardSet).modificationDate.toEpochMilliseconds())
    }

    @Test
    fun stringListConverterRoundTripsSeparatorAndEscape() {
        val converter = StringListConverter()
        val values = listOf("a|b", "c\\", "\\|", "", "plain")
        assertEquals("a\\|b|c\\\\|\\\\\\||" + "|plain", converter.encode(values))
        assertEquals(values, converter.decode(converter.encode(values)))
    }
}
