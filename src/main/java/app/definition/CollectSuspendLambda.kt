/*
 * Coroutine body that merges two repository flows and collects the result until collection
 * returns. invoke builds a fresh instance through create, bound to the given completion, and runs
 * invokeSuspend on it. state then tracks progress: 0 sets up and starts collecting, 1 is the
 * resume after collection, and any other value throws.
 */
package app.definition

import M9.H_2
import M9.O_2
import app.collector.StateCollector
import j9.z_2

/** Collects the combined repository updates and settings state. */
class CollectSuspendLambda(
    val repository: WordDefinitionRepository,
    completion: n9.c_2?,
) : p9.j(
        2,
        completion,
    ),
    x9.e_2 {
    var state: Int = 0

    override fun create(
        value: Any?,
        completion: n9.c_2,
    ): n9.c_2 = CollectSuspendLambda(repository, completion)

    override fun invoke(
        v1: Any?,
        v2: Any?,
    ): Any? =
        (
            create(
                v1,
                v2 as n9.c_2,
            ) as CollectSuspendLambda
        ).invokeSuspend(
            z_2.a,
        )

    public override fun invokeSuspend(obj: Any?): Any? {
        val suspended = o9.a_2.COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                C6.b_2.p0(obj)
                val repository = this.repository
                val updates = repository.source.updates
                val settingsState = repository.settings.state
                // Kind 0 is the list rule of MergeSuspendLambda, applied to each pair of update
                // and settings states.
                val merge = MergeSuspendLambda(3, null, 0)
                val combined =
                    O_2.j(
                        H_2(
                            updates,
                            settingsState,
                            merge,
                        ),
                    )
                val collector =
                    StateCollector(
                        1,
                        repository,
                    )
                // state moves to 1 before the collect call, so a later resume enters branch 1
                // instead of repeating the setup.
                state = 1
                if (combined.b(collector, this) === suspended) {
                    return suspended
                }
            }

            1 -> {
                C6.b_2.p0(obj)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return z_2.a
    }
}
