package app.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A screen component's base: [componentScope] lives until [onDestroy], which the component's
 * builder calls when the component's lifecycle ends.
 */
abstract class BaseComponent {
    val componentScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    open fun onDestroy() {
        componentScope.cancel()
    }
}
