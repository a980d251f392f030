/*
 * Tests AnswerChecker by running a stage flow on a background coroutine while the test thread
 * answers each card once it becomes current. The walk helper copies currentCard into a state flow
 * on every emission. It waits until each card of session.cards appears there, runs the test's
 * answers for that card, and finally waits for the stage to finish. One test checks exact matching
 * and the mistake and learned records; the other checks that the test stage offers four distinct
 * terms that include the right one, and records nothing.
 */
package learning.session

import app.model.Card
import app.model.CardSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import model.PartOfSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AnswerCheckerTest {
    /**
     * Builds a card whose one definition is "a " plus the term, with zero timestamps and empty
     * lists elsewhere; only id and term differ between cards here.
     */
    private fun card(id: Long, term: String) = Card(id, "", Instant.fromEpochMilliseconds(0), Instant.fromEpochMilliseconds(0), term,
        listOf("a $term"), emptyList(), emptyList(), PartOfSpeech.Noun, emptyList(), emptyList(), emptyList(), emptyList(),
        emptyList(), emptyList(), CardSettings.DEFAULT, false, false, "", 0.0)

    /** Walks [stage], handing each card shown to [shown]. */
    private fun <T> walk(session: AnswerChecker, stage: Flow<T>, steps: suspend (Card) -> Unit) = runBlocking {
        // Starts at null, so no card matches until the stage has emitted at least once.
        val shown = MutableStateFlow<Card?>(null)
        // Runs the stage on Default so that waiting for an answer does not block runBlocking's
        // thread; each emission publishes the session's current card.
        val job = launch(Dispatchers.Default) { stage.collect { shown.value = session.currentCard() } }
        // Bounds the whole walk, so a stage that never shows a card fails after ten seconds
        // instead of hanging.
        withTimeout(10_000) {
            for (card in session.cards) {
                // A state flow keeps only its latest value, so the answers for this card run only
                // after the stage has moved to it.
                shown.first { it == card }
                steps(card)
            }
            // Returns only once the stage flow completes, after every card has been handled.
            job.join()
        }
    }

    @Test
    fun onlyTheExactTermIsRightAndACardStaysUntilAnswered() {
        val session = AnswerChecker(listOf(card(1, "Cat"), card(2, "dog")))
        walk(session, session.typingStage()) { card ->
            if (card.id == 1L) {
                // Differences in case and a leading space both make the answer wrong, and each
                // wrong answer counts as a mistake for card 1.
                assertFalse(session.check("cat"))
                assertFalse(session.check(" Cat"))
                assertEquals(card, session.currentCard())
                assertTrue(session.check("Cat"))
            } else {
                // An empty answer is wrong; the card is then left with awaitNext instead of a
                // right answer.
                assertFalse(session.check(""))
                session.awaitNext()
            }
        }
        assertEquals(mapOf(1L to 2, 2L to 2), session.mistakes)
        // Only the card answered exactly is learned; the card left through awaitNext is not.
        assertEquals(setOf(1L), session.learned)
    }

    @Test
    fun theTestStageOffersTheTermAndLearnsNothing() {
        // There are five cards, so each offer of four distinct terms must leave one term out.
        val session = AnswerChecker(listOf(card(1, "cat"), card(2, "dog"), card(3, "run"), card(4, "sea"), card(5, "sky")))
        val offered = ArrayList<List<String>>()
        walk(session, session.testStage()) { card ->
            offered += (session.itemHolder!!.items[session.cards.indexOf(card)] as app.learning2.CardResult).list
            // The answer is always right, yet the assertions below expect nothing learned and no
            // mistakes in this stage.
            session.check(card.term)
        }
        offered.forEachIndexed { index, terms ->
            assertEquals(4, terms.toSet().size)
            assertTrue(session.cards[index].term in terms)
        }
        assertTrue(session.learned.isEmpty())
        assertTrue(session.mistakes.isEmpty())
    }
}
