package app.core

/**
 * Invokes [block] with the given scope wrapped together with [action].
 */
class ScopeSuspendLambda(
    val block: ScopedBlock, val action: AnimationRunner
) {
    suspend operator fun invoke(scope: SwitchInvoker) {
        // Each call wraps the scope in a fresh TrapezoidSet.
        this.block.invoke(TrapezoidSet(2, scope, this.action))
    }
}
