package app.garvaren.config

import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.pushNew
import mainscreen.DialogConfiguration

/** Opens root screens over the tabs, and the sign-in dialog over all ([dialogs]), for a tab's screen. */
class Presenter(private val stack: StackNavigation<ConfigData>, private val dialogs: StackNavigation<DialogConfiguration>? = null) {
    /** Opens [configuration] unless it is already on top. */
    fun navigate(configuration: ConfigData) = stack.pushNew(configuration)

    fun push(configuration: ConfigData) = stack.push(configuration)

    /** Opens the sign-in dialog (MainActivity shows it as AuthUI). */
    fun openAuth() {
        dialogs?.pushNew(DialogConfiguration.Auth)
    }

    /** Closes the screen on top. */
    fun pop() = stack.pop()
}
