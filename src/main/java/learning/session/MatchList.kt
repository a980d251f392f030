/*
 * Holds the match stage's matched ids as a state flow's set.
 */
package learning.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The match stage's matched items. */
class MatchList {
    val matched = MutableStateFlow<Set<Any?>>(emptySet())

    /**
     * A repeated id leaves the set unchanged.
     */
    fun matchId(id: Any?) = matched.update { it + id }
}
