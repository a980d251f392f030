package navigation

import app.garvaren.config.ConfigData
import app.util2.ScopedTask
import app.ext.publishState
import com.arkivanov.decompose.router.stack.navigate
import mainscreen.MainDecomposeComponentImpl

/** The learning screen's moves (app.learning.ui.ViewModelAction). */
object Navigation {
    /** Puts [config]'s screen in place of the one on top of [root]'s stack, closing an open copy of it below. */
    fun open(root: MainDecomposeComponentImpl, config: ConfigData) {
        root.overlayNavigation.navigate { stack -> stack.dropLast(1).filterNot { it == config } + config }
    }

    /** Runs [task] again from [state]. */
    fun <S> restart(task: ScopedTask<S, *>, state: S) = task.publishState(state)
}
