/*
 * Dispatches on switchId to one of nine behaviours, casting the captured value and the argument to
 * the types that branch needs. The branches remove or rename an item at index in a card or tag
 * state, pass a value at position index + 1, place list elements, insert a collection, or pack a
 * rounded, capped number into a Long.
 */
package app.cardset

import M0.e0_2
import M0.f0_2
import W.z0_2
import app.cardset3.CardSetComponent
import app.screen.cardset.CardSetInfoComponent
import app.cardsetinfo.state.CardSetInfoState
import app.cardsetinfo.state.TagItem
import app.model.Card
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * An unmatched switchId falls into the last branch, and a value or argument of the wrong type
 * fails at its cast.
 */
class CardSetBindingLambda(
    val value: Any?,
    val index: Int,
    val switchId: Int,
) : (Any?) -> Any? {

    constructor(index: Int, value: Any?, switchId: Int) : this(value, index, switchId)

    override operator fun invoke(p: Any?): Any {
        when (this.switchId) {
            0 -> {
                val captured: CardSetComponent = this.value as CardSetComponent
                captured.onFieldRemoved(CardField.Label)
                // Removal works by nulling the entry at index and filtering nulls out, e.g. texts
                // [a, b, c] with index 1 become [a, c]; an index outside the list leaves the texts
                // as they were.
                val cardUpdated = (p as Card).copy(
                    texts = p.texts
                        .mapIndexed { i, text -> if (i != index) text else null }
                        .filterNotNull()
                )
                captured.updateCard(cardUpdated, 0L)
                return cardUpdated
            }
            1 -> {
                val captured: CardSetInfoComponent = this.value as CardSetInfoComponent
                val newText = p as String
                captured.logFieldChange("onTagTextChanged")
                val stateFlow = captured.mainDecomposer
                // Tags come from the current state, or, when that is null, from the loaded card
                // set converted by toTagItems; a null or empty result returns without any change.
                val tmpeTags = (stateFlow.value as CardSetInfoState).tags ?: captured.cardSet.value.data()?.tags?.let {
                    captured.toTagItems(it)
                }

                if (tmpeTags.isNullOrEmpty()) {
                    return Unit
                }

                var currentState: CardSetInfoState
                var tmpeTagsUpdated: List<TagItem>

                // Each pass rereads the state and retries until i returns true for that state and
                // its copy; the tag list being renamed is the one read before the loop.
                do {
                    currentState = stateFlow.value as CardSetInfoState
                    tmpeTagsUpdated = tmpeTags.mapIndexed { i, tagItem ->
                        if (index != i) tagItem else tagItem.copy(text = newText)
                    }
                } while (!stateFlow.i(currentState, currentState.copy(tags = tmpeTagsUpdated)));

                return Unit
            }
            // Booleans are passed through bindLong as 1 or 0, at position index + 1, so index 0
            // targets position 1.
            2 -> {
                (this.value as Boolean).let {
                    (p as A3.i_2).a.bindLong(index + 1, (if (it) 1 else 0).toLong());
                }
                return Unit
            }
            3 -> {
                val text = this.value as String?
                val index = this.index
                val sqlWrapper = p as A3.i_2
                // A null string goes through b instead of bindString; branch 5 handles a null Long
                // the same way.
                if (text == null) {
                    sqlWrapper.b(index + 1)
                } else {
                    sqlWrapper.a.bindString(index + 1, text)
                }
                return Unit;
            }
            4 -> {
                (this.value as Double).let {
                    (p as A3.i_2).a.bindDouble(index + 1, it)
                }
                return Unit
            }
            5 -> {
                val value = this.value as Long?
                val index = this.index
                val sqlWrapper = p as A3.i_2
                if (value == null) {
                    sqlWrapper.b(index + 1)
                } else {
                    sqlWrapper.a.bindLong(index + 1, value)
                }
                return Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (this.value as ArrayList<f0_2>).let {
                    val scope = p as e0_2
                    val size = it.size
                    var i = 0
                    while (true) {
                        if (i >= size) {
                            break
                        } else {
                            val placeable = it[i]
                            // The last argument is half the gap between index and the element's b,
                            // truncated toward zero: index 100 and b 41 give 29.
                            e0_2.j(scope, placeable, 0, (index - placeable.b) / 2)
                            i++
                        }
                    }
                    return Unit
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                return (this.value as Collection<Any?>).let {
                    p as MutableList<Any?>
                    // addAll inserts the whole collection before position index and returns
                    // whether the list changed; an index beyond the list size throws
                    // IndexOutOfBoundsException.
                    return p.addAll(index, it)
                }
            }
            else -> {
                val value2: z0_2 = this.value as z0_2
                // The number is rounded to an Int first, e.g. 12.6 becomes 13, and then capped at
                // index, so index 10 gives 10.
                val intBitsToFloat = (value2.e.value as Number).toFloat()
                // Packs (min(index, x), 0) into an offset
                return m1.j(intBitsToFloat.roundToInt().let { x ->
                    var minX = minOf(index, x)

                    var xs = 0L
                    // The capped value fills the high 32 bits and the low 32 stay zero, so 10
                    // becomes 10 shl 32.
                    xs = xs.or(minX.toLong().shl(32))
                    xs = xs.or(0L and 0xFFFFFFFFL)
                    xs
                })
            }
        }
    }
}
