package app.ui

import app.dashboard2.ErrorItem
import app.dashboard2.LoadingItem

/**
 * A handler of AppHelpers.handleState that adds a row to [items]: kind 3, given the progress, a
 * loading row; kind 4, given the error, a failure row.
 */
class ListAppendLambda(private val items: MutableList<Any>, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            3 -> items.add(LoadingItem(value as Float))
            4 -> items.add(ErrorItem(value as Throwable))
            else -> throw IllegalArgumentException("No list append of kind $kind")
        }
    }
}
