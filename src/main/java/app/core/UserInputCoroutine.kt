package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [block] on [owner] with user-input priority.
 */
class UserInputCoroutine(
    val owner: AnimationRunner,
    val block: (Any?, Any?) -> Any?
) {
    /**
     * Passes [block] to owner.f under the UserInput priority value.
     */
    suspend fun invoke(scope: CoroutineScope) {
        owner.f(y.y0_2.UserInput, block)
    }
}
