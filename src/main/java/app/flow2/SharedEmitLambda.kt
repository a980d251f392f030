/*
 * Runs one sharing command against the state flow. START collects the upstream into it, STOP does
 * nothing, and RESET restores the initial value, failing when none was supplied.
 */
package app.flow2

class SharedEmitLambda(
    val upstream: SharingSource,
    val stateFlow: MutableCacheState,
    val initialValue: Any?,
) : suspend (Command) -> Unit {
    override suspend fun invoke(command: Command) {
        when (command) {
            Command.START -> upstream.collect(stateFlow)
            Command.STOP -> {
            }
            Command.RESET -> {
                // Without an initial value there is nothing to reset to.
                if (initialValue === FlowOps.NO_VALUE) {
                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                }
                // The state goes back to the value the sharing started with.
                stateFlow.update(initialValue)
            }
        }
    }
}
