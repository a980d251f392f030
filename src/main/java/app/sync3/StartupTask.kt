/*
 * Invokes the owner's optional start action, then executes the action with fallback as its
 * argument.
 */
package app.sync3

class StartupTask(
    private val owner: EntryContent,
    private val timeoutMillis: Long,
    private val action: BodyBlock,
    private val fallback: Any,
) {
    suspend fun run() {
        owner.startAction?.invoke()
        action.execute(fallback)
    }
}
