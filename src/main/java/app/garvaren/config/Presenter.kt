package app.garvaren.config

import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.pushNew

/** Opens root screens over the tabs for a tab's screen. */
class Presenter(private val stack: StackNavigation<ConfigData>) {
    /** Opens [configuration] unless it is already on top. */
    fun navigate(configuration: ConfigData) = stack.pushNew(configuration)

    fun push(configuration: ConfigData) = stack.push(configuration)

    /** Closes the screen on top. */
    fun pop() = stack.pop()
}
