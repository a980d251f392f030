package sharing

import kotlinx.coroutines.flow.MutableStateFlow

object SharedFlows {
    /** A state starting at [initial]; [mask] is unused. */
    fun create(initial: Int, @Suppress("UNUSED_PARAMETER") mask: Int) = MutableStateFlow(initial)
}
