package navigation

import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.navigate

/**
 * Drops every configuration above the first; a stack is never empty, so the first stays.
 */
fun <C : Any> StackNavigation<C>.clearAll() {
    navigate { stack -> stack.take(1) }
}
