/*
 * Switches the given card set store into the edit mode fixed at construction.
 */
package app.sync2

class EditFlushContinuation(
    private val repository: CardSetStore,
    private val mode: EditMode,
) {
    suspend fun invoke() {
        repository.switchMode(mode)
    }
}
