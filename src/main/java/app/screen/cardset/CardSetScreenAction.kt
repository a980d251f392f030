/*
 * Lets one function type stand for several actions on a CardSetInfoComponent, picked by kind. Kind
 * 0 returns the component's state and serves as the saved-state supplier; 1 relaunches the IO
 * task; 2 and 3 add a tag; any other kind pops mainDecomposer, or does nothing when it is null.
 */
package app.screen.cardset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import cardsetinfo.CardSetIoTask

class CardSetScreenAction(
    @JvmField val owner: CardSetInfoComponent,
    @JvmField val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        val component = owner
        when (kind) {
            0 -> return component.state
            1 -> {
                val scope = component.scope
                val defaultScheduler = Dispatchers.Default
                scope.launch(Dispatchers.IO, block = CardSetIoTask(component, null))
                return Unit
            }
            2 -> {
                component.addTag()
                return Unit
            }
            3 -> {
                component.addTag()
                return Unit
            }
            else -> {
                component.mainDecomposer?.let { main ->
                    main.pop()
                }
                return Unit
            }
        }
    }
}
