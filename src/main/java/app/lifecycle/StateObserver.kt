package app.lifecycle

import kotlin.jvm.internal.Ref

/**
 * Listener for one parent of a two-parent [LifecycleTracker]: stores the
 * parent's new state in [stateRef], then moves [owner] to the lower of that
 * state and the other parent's state held in [otherRef]. [index] tells the
 * two parents' observers apart.
 */
class StateObserver(
    val stateRef: Ref.ObjectRef<Any?>,
    val owner: LifecycleTracker,
    val otherRef: Ref.ObjectRef<Any?>,
    val index: Int
) : (LifecycleState) -> Unit {
    override fun invoke(state: LifecycleState) {
        // Both branches do the same work, so index only distinguishes the two observers.
        when (index) {
            0 -> {
                // Stored before merging because the other parent's observer reads this same ref as
                // its otherRef on its next update.
                stateRef.element = state
                val merged = minOf(state, otherRef.element as LifecycleState)
                owner.dispatchState(merged)
            }
            else -> {
                stateRef.element = state
                val merged = minOf(state, otherRef.element as LifecycleState)
                owner.dispatchState(merged)
            }
        }
    }
}
