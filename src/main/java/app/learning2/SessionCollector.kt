/*
 * Turns each value from a flow into a loaded state on the shared tabRange holder, numbering the
 * values in arrival order from zero. Kind 0 expects CardResult values and builds a CardState with
 * no feedback and the result's origin list. Any other kind expects plain Card values and builds a
 * CardStateSimple. Before each update it runs the given action and writes the card's first tag, or
 * null when there are no tags, into the caller's shared ref.
 */
package app.learning2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import learning.LearningScreenComponent
import cards.tags
import app.resource.CacheLoadedState
import ui.text.StringDesc
import cards.text
import app.model.Card

class SessionCollector(
    private val action: () -> Unit,
    private val result: Ref.ObjectRef<Any?>,
    private val repository: LearningScreenComponent,
    private val session: TypingSession,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Position of the next emission, counted separately by each collector instance.
     */
    private var index: Int = 0

    override suspend fun emit(value: Any?) {
        val i: Int = index++

        if (i < 0) throw ArithmeticException("Index overflow has happened")
        when (kind) {
            0 -> {
                val res: CardResult = value as CardResult
                action.invoke()
                val card: Card = res.card
                result.element = card.tags.firstOrNull()
                val tabRange = repository.tabRange
                // Compare-and-set retry loop: if another writer changes tabRange between the read
                // and the set, the state is built again and the set is retried.
                while (true) {
                    val current = tabRange.value
                    val data = CardState(
                        feedback = null,
                        origin = card.text,
                        index = i,
                        size = session.itemHolder?.items?.size ?: session.extra?.values?.size ?: 0,
                        origins = res.list,
                        transcription = repository.buildLessonItems(card),
                        lessonItem = repository.buildDefinitions(card),
                    )
                    if (tabRange.compareAndSet(current, CacheLoadedState(data))) break
                }
            }
            else -> {
                val card1: Card = value as Card
                action.invoke()
                result.element = card1.tags.firstOrNull()
                val tabRange1 = repository.tabRange
                while (true) {
                    val current = tabRange1.value
                    val data2 = CardStateSimple(
                        origin = card1.text,
                        index = i,
                        size = session.itemHolder?.items?.size ?: session.extra?.values?.size ?: 0,
                        transcription = repository.buildLessonItems(card1),
                        lessonItem = repository.buildDefinitions(card1),
                    )
                    if (tabRange1.compareAndSet(current, CacheLoadedState(data2))) break
                }
            }
        }
    }
}
