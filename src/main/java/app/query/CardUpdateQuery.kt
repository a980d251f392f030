package app.query

import app.resource.CacheLoadState

/** Tells two states of a load apart. [kind] 2 is the only kind: they are the same when equal. */
class CardUpdateQuery(val kind: Int) : (CacheLoadState<*>, CacheLoadState<*>) -> Boolean {
    override fun invoke(old: CacheLoadState<*>, new: CacheLoadState<*>): Boolean = old == new
}
