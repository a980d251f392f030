package learning.callbacks

import disposal.Destroyable

/**
 * Callback that calls [Destroyable.destroy] on the receiver.
 */
internal class DestroyAction(
    private val receiver: Destroyable,
) : () -> Unit {
    /**
     * Calls destroy on every invocation, including repeated ones.
     */
    override fun invoke() = receiver.destroy()
}
