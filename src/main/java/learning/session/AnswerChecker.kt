package learning.session

import app.learning2.CardResult
import app.model.Card
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The answer given to [card]: right, or wrong (a wrong answer, or the card given up). */
class AnswerState(val card: Card, val isRight: Boolean)

/** The cards of a stage. */
class StageItems(val items: List<Any?>)

/**
 * A learning session over [cards]: each stage shows the cards one by one; a card stays until it is
 * answered right or given up. It counts the wrong answers of each card and the cards answered right
 * in typing.
 */
class AnswerChecker(var cards: List<Card>) {
    /** The hints taken on the current card. */
    val attempts = MutableStateFlow(0)

    /** The letters shown in the typing field ('_' for a hidden one). */
    val typedChars = MutableStateFlow<List<Char>>(emptyList())

    /** The current card's answer; null until it is answered. */
    val answerState = MutableStateFlow<AnswerState?>(null)

    /** The cards of the stage being walked. */
    var itemHolder: StageItems? = null

    /** The cards by id. */
    val extra: Map<Long, Card>? get() = cards.associateBy { it.id }

    /** Wrong answers by card id. */
    val mistakes = HashMap<Long, Int>()

    /** The ids of the cards typed right. */
    val learned = HashSet<Long>()

    /** Runs as each card comes up, before it is shown. */
    var onNextCard: (() -> Unit)? = null

    private val current = MutableStateFlow<Card?>(null)

    private var typing = false

    private val next = Channel<Unit>(Channel.CONFLATED)

    fun currentCard(): Card? = current.value

    /** The test stage: each card with the terms to pick from (its own and up to three others). */
    fun testStage(): Flow<CardResult> = walk(false) { card ->
        CardResult(card, (cards.filter { it.id != card.id }.shuffled().take(3).map { it.term } + card.term).shuffled())
    }

    /** The typing stage: each card, whose term is typed. */
    fun typingStage(): Flow<Card> = walk(true) { it }

    private fun <T> walk(typing: Boolean, item: (Card) -> T): Flow<T> = flow {
        this@AnswerChecker.typing = typing
        val items = cards.map(item)
        itemHolder = StageItems(items)
        for ((index, card) in cards.toList().withIndex()) {
            if (cards.none { it.id == card.id }) continue
            attempts.value = 0
            typedChars.value = emptyList()
            answerState.value = null
            current.value = card
            onNextCard?.invoke()
            emit(items[index])
            next.receive()
        }
        current.value = null
    }

    /** Checks [input] against the current card's term: only an exact match is right. */
    fun check(input: String): Boolean {
        val card = currentCard() ?: return false
        return if (input == card.term) {
            markCorrect()
            true
        } else {
            mistakes[card.id] = (mistakes[card.id] ?: 0) + 1
            false
        }
    }

    /** Answers the current card right and moves on. */
    fun markCorrect() {
        val card = currentCard() ?: return
        if (typing) learned += card.id
        answerState.value = AnswerState(card, true)
        next.trySend(Unit)
    }

    /** Gives the current card up (a wrong answer unless it was answered) and waits for the next one. */
    suspend fun awaitNext() {
        val card = currentCard() ?: return
        if (answerState.value == null) {
            mistakes[card.id] = (mistakes[card.id] ?: 0) + 1
            answerState.value = AnswerState(card, false)
        }
        next.trySend(Unit)
        current.first { it !== card }
    }
}
