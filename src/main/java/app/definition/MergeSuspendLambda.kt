/*
 * Merge rule for pairs of CacheLoadState values, chosen by kind. Kind 0 joins the two data lists,
 * 1 and 2 go through ResourceCombiner.combine, and 3 folds the second state's error or loading
 * status into the first. b is the entry point: it stores both states in a new instance with the
 * matching kind and the given completion. It then runs invokeSuspend at once, which reads first
 * and second back.
 */
package app.definition

import app.combine.ResourceCombiner
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.state.ResourceStateKt
import j9.z_2
import app.compose.helpers.n_2
import app.compose.helpers.v_2

/** Combines two resource states; [kind] selects the merge rule. */
class MergeSuspendLambda(
    arity: Int,
    completion: n9.c_2?,
    val kind: Int,
) : p9.j(arity, completion),
    x9.f_2 {
    /**
     * first and second are set only by b before invokeSuspend runs; invokeSuspend reads them with
     * !!, so running it on an instance b did not prepare throws NullPointerException.
     */
    var first: CacheLoadState? = null

    var second: CacheLoadState? = null

    override fun b(
        v1: Any?,
        v2: Any?,
        v3: Any?,
    ): Any? {
        val firstState = v1 as CacheLoadState
        val secondState = v2 as CacheLoadState
        val completion = v3 as n9.c_2
        // A kind outside 0 to 2 yields a new instance of kind 3, which invokeSuspend handles in
        // the same else branch.
        return when (kind) {
            0 -> {
                val lambda = MergeSuspendLambda(3, completion, 0)
                lambda.first = firstState
                lambda.second = secondState
                lambda.invokeSuspend(z_2.a)
            }

            1 -> {
                val lambda = MergeSuspendLambda(3, completion, 1)
                lambda.first = firstState
                lambda.second = secondState
                lambda.invokeSuspend(z_2.a)
            }

            2 -> {
                val lambda = MergeSuspendLambda(3, completion, 2)
                lambda.first = firstState
                lambda.second = secondState
                lambda.invokeSuspend(z_2.a)
            }

            else -> {
                val lambda = MergeSuspendLambda(3, completion, 3)
                lambda.first = firstState
                lambda.second = secondState
                lambda.invokeSuspend(z_2.a)
            }
        }
    }

    public override fun invokeSuspend(obj: Any?): Any? {
        val empty = v_2.a
        when (kind) {
            0 -> {
                val firstState: CacheLoadState = this.first!!
                val other: CacheLoadState = this.second!!
                C6.b_2.p0(obj)
                // Concatenate both lists, treating a missing list as empty
                val firstList = firstState.data() as List<*>?
                val firstItems = firstList ?: empty
                // data() must return a List or null here; any other value fails the cast.
                val otherList = other.data() as List<*>?
                return n_2.m0(
                    firstItems,
                    otherList ?: empty,
                )
            }

            1 -> {
                val firstState: CacheLoadState = this.first!!
                val other: CacheLoadState = this.second!!
                C6.b_2.p0(obj)
                // Both states go in unchanged; only the third argument, D.b_2(13, 0), sets this
                // rule apart from kind 2.
                return ResourceCombiner.combine(
                    firstState,
                    other,
                    D.b_2(
                        13,
                        0.toByte(),
                    ),
                )
            }

            2 -> {
                val firstState: CacheLoadState = this.first!!
                val other: CacheLoadState = this.second!!
                C6.b_2.p0(obj)
                // The third argument A.g1_2(16, other) is built from the original other, not from
                // the copy made below.
                return ResourceCombiner.combine(
                    firstState,
                    if (other.hasData()) {
                        ResourceStateKt.copyWithData(
                            other,
                            empty,
                            false,
                            0,
                            6,
                        )
                    } else {
                        other
                    },
                    A.g1_2(
                        16,
                        other,
                    ),
                )
            }

            else -> {
                // A loaded first takes an ErrorResource's error and details, or a progress copy
                // for CacheLoadingState. CacheLoadingState first takes an ErrorResource's error.
                // Loaded or Empty others leave it unchanged.
                var merged: CacheLoadState = this.first!!
                val other: CacheLoadState = this.second!!
                C6.b_2.p0(obj)
                if (merged is CacheLoadedState) {
                    if (other is ErrorResource) {
                        merged =
                            ResourceStateKt.copyWithError(
                                merged,
                                other.error,
                                other.details,
                                null,
                                false,
                                0,
                                28,
                            )
                    } else if (other is CacheLoadingState) {
                        merged =
                            ResourceStateKt.copyWithProgress(
                                merged,
                                null,
                                0.0f,
                                false,
                                0,
                                15,
                            )
                    } else if (other !is CacheLoadedState && other !is EmptyResource) {
                        // A CacheLoadedState first paired with any other kind of other ends in
                        // C3.c_2() being thrown.
                        throw C3.c_2()
                    }
                } else if (merged is CacheLoadingState) {
                    // A CacheLoadingState other also leaves a loading first unchanged.
                    if (other is ErrorResource) {
                        merged =
                            ResourceStateKt.copyWithError(
                                merged,
                                other.error,
                                other.details,
                                null,
                                false,
                                0,
                                28,
                            )
                    } else if (other !is CacheLoadingState &&
                        other !is CacheLoadedState &&
                        other !is EmptyResource
                    ) {
                        throw C3.c_2()
                    }
                } else if (merged !is ErrorResource && merged !is EmptyResource) {
                    // ErrorResource and EmptyResource firsts are returned as they are, whatever
                    // other is; any other first type throws.
                    throw C3.c_2()
                }
                // merged is either the first state or the single copy made by one branch above;
                // other itself is never returned.
                return merged
            }
        }
    }
}
