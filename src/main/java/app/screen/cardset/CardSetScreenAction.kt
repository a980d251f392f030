package app.screen.cardset

import async.DispatcherRegistry
import async.Launcher
import cardsetinfo.CardSetIoTask
import scheduling.BlockingScheduler

/**
 * kind 0 supplies state for saving, 1 relaunches the IO task, 2 and 3 add a tag, and any other
 * closes the main component when one is set.
 */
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
                val defaultScheduler = DispatcherRegistry.defaultScheduler
                Launcher.launch(scope, BlockingScheduler.instance, CardSetIoTask(component, null), 2)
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
                    main.host.mainDecomposeComponent.close()
                }
                return Unit
            }
        }
    }
}
