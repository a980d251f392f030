package app.sort

import app.article2.ArticleShort
import app.cardset2.CardSetRow

/** The local dashboard's orders, newest first: kind 1 of card sets, kind 2 of articles. */
class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        1 -> (b as CardSetRow).date.compareTo((a as CardSetRow).date)
        2 -> (b as ArticleShort).date.compareTo((a as ArticleShort).date)
        else -> throw IllegalArgumentException("No order of kind $kind")
    }
}
