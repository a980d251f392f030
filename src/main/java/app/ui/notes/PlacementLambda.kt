/*
 * One function object with two behaviours, chosen by the constructor. The first places a Placeable
 * against the right edge of the given constraints. The second applies a text change to a
 * CardSetComponent item through updateItemById. kind selects the branch, and state1, value and
 * state2 mean different things in each one.
 */
package app.ui.notes

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.cardset.LabelEdit as CardUpdateLambda
import app.cardset3.CardSetComponent

class PlacementLambda : (Any?) -> Unit {
    private var kind: Int = 0
    private var state1: Any? = null
    private var value: Int = 0
    private var state2: Long = 0L

    constructor(placeable: Placeable, arg: Long, value: Int) {
        this.kind = 0
        this.state1 = placeable
        this.state2 = arg
        this.value = value
    }

    constructor(value: Int, arg: Long, state: CardSetComponent) {
        this.kind = 1
        this.state1 = state
        this.value = value
        this.state2 = arg
    }

    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val placeable = state1 as Placeable
                // state2 holds packed Constraints. With maxWidth 400 and value 120, the placeable
                // goes to x 280, y 0.
                val offset = Constraints(state2).maxWidth
                with(scope as Placeable.PlacementScope) {
                    placeable.place(offset - value, 0)
                }
            }
            else -> {
                val state = state1 as CardSetComponent
                val newText = scope as String
                // In this branch the argument is the new text, and state2 is the item id passed to
                // updateItemById.
                state.updateItemById(state2, CardUpdateLambda(value, 0, state, newText))
            }
        }
    }
}
