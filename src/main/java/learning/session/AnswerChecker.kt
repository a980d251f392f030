package learning.session

import app.learning2.CardResult
import app.model.Card
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The answer given to [card]: right, or wrong (a wrong answer, or the card given up). */
class AnswerState(val card: Card, val isRight: Boolean)

/** The cards of a stage. */
class StageItems(val items: List<Any?>)

/** The test stage's queue: its [cards], their [items], the [index] of the one shown and that item ([current]). */
class ItemQueue(var cards: List<Card>, var items: List<CardResult>) {
    var index = 0
    val current = MutableStateFlow<CardResult?>(null)
}

/** The typing stage's queue: its [cards], an entry per card, the [index] of the one shown and that card ([current]). */
class ReviewQueue(var cards: List<Card>) {
    var index = 0
    var entries: List<ReviewEntry> = cards.map { ReviewEntry(it.id) }
    val current = MutableStateFlow<Card?>(null)
}

/** The typing stage's entry for the card [cardId]. */
class ReviewEntry(val cardId: Long)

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

    /** The test stage's queue while it runs. */
    var itemQueue: ItemQueue? = null

    /** The typing stage's queue while it runs. */
    var reviewQueue: ReviewQueue? = null

    /** The current card's answer, under the name the learning screen's actions use. */
    val currentItem get() = answerState

    private var typing = false

    private val next = Channel<Unit>(Channel.CONFLATED)

    fun currentCard(): Card? = current.value

    /** The test stage: each card with the terms to pick from (its own and up to three others). */
    fun testStage(): Flow<CardResult> = flow {
        val queue = ItemQueue(cards, cards.map { card ->
            CardResult(card, (cards.filter { it.id != card.id }.shuffled().take(3).map { it.term } + card.term).shuffled())
        })
        itemQueue = queue
        walk(false, queue.items, { queue.items.getOrNull(queue.index) }, { queue.index++ }) { queue.current.value = it }
        itemQueue = null
    }

    /** The typing stage: each card, whose term is typed. */
    fun typingStage(): Flow<Card> = flow {
        val queue = ReviewQueue(cards)
        reviewQueue = queue
        walk(true, queue.cards, { queue.cards.getOrNull(queue.index) }, { queue.index++ }) { queue.current.value = it }
        reviewQueue = null
    }

    /**
     * Shows the stage's items one by one, from the one at the queue's index ([shown]) until none is
     * left; a removed card's item is passed by, as its removal moves the index to the next one.
     */
    private suspend fun <T> FlowCollector<T>.walk(typing: Boolean, items: List<T>, shown: () -> T?, advance: () -> Unit, show: (T) -> Unit) {
        this@AnswerChecker.typing = typing
        itemHolder = StageItems(items)
        while (true) {
            val item = shown() ?: break
            attempts.value = 0
            typedChars.value = emptyList()
            answerState.value = null
            current.value = if (item is CardResult) item.card else item as Card
            show(item)
            onNextCard?.invoke()
            emit(item)
            next.receive()
            if (shown() === item) advance()
        }
        current.value = null
    }

    /** Moves on from the current card, answered or not (it was removed). */
    fun nextItem() {
        next.trySend(Unit)
    }

    fun nextCard() = nextItem()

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
