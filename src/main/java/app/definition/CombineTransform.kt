package app.definition

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource

/**
 * Joins two resource states into one. [id] 1: the dictionaries' state with the definitions'
 * (loading while the dictionaries load); [id] 2: a word's entries with its examples (the pair of
 * both data). [arity] and [unused] are the shape of the call (two flows, no continuation).
 */
class CombineTransform(val arity: Int, val unused: Any?, val id: Int) : suspend (Any?, Any?) -> CacheLoadState<Any?> {
    override suspend fun invoke(first: Any?, second: Any?): CacheLoadState<Any?> {
        val a = first as CacheLoadState<*>
        val b = second as CacheLoadState<*>
        return when (id) {
            1 -> if (a is CacheLoadingState && b !is ErrorResource) CacheLoadingState(b.data, version = b.version) else b
            else -> when {
                a is ErrorResource -> ErrorResource(a.error, a.shared, Pair(a.data, b.data))
                b is ErrorResource -> ErrorResource(b.error, b.shared, Pair(a.data, b.data))
                a is CacheLoadingState || b is CacheLoadingState -> CacheLoadingState(Pair(a.data, b.data))
                a is EmptyResource && b is EmptyResource -> EmptyResource()
                else -> CacheLoadedState(Pair(a.data, b.data))
            }
        }
    }
}
