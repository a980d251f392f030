package repository

import kotlin.coroutines.Continuation

/** Pairs the latest id lists of two tables (SelectAllIdsLoader's kinds 0 and 1), for combine. */
class IdListCombiner(arity: Int, completion: Continuation<*>?, kind: Int) : suspend (Any?, Any?) -> List<Any?> {
    override suspend fun invoke(first: Any?, second: Any?): List<Any?> = listOf(first, second)
}
