/*
 * Builds the dashboard item list from the card-set, article and item load states and the flag set,
 * as an eight-argument function whose last argument is a continuation. The set and article results
 * must both be finished before anything is built, or a Loading state comes back. Items are
 * appended in order: the introduction hint, a card-set section, an article section, then the
 * item-state handling through AppHelpers.handleState. Saved items are merged in last.
 */
package app.dashboard2

import app.article.ArticleItem
import app.cardset.CardSetItem
import app.article2.ArticleShort
import app.cardset2.CardSetRow
import app.appset.AppHelpers
import app.dashboard.Dashboard as DashboardViewModel
import app.header.HeaderItem
import app.prefs.HintType as PrefKey
import app.resource.AnyLoadState as CacheLoadState
import app.flags.FlagsHolder as PrefKeyList
import app.sort.SortComparator
import resources.Strings
import ui.text.ResourceStringDesc
import app.time.DateTime
import app.ui.ListAppendLambda
import app.util.ListUtils
import kotlin.coroutines.Continuation

// Combines the dashboard sources into the list of items shown on the dashboard.
class DashboardCardBuilder(private val source: DashboardViewModel) : Function8<DashboardInput, CacheLoadState, CacheLoadState, CacheLoadState, Set<Any>, Set<Any>, PrefKeyList, Continuation<Any?>, Any> {
    override fun invoke(
        input: DashboardInput,
        itemsResult: CacheLoadState,
        setsResult: CacheLoadState,
        articlesResult: CacheLoadState,
        enabledArticleCardSets: Set<Any>,
        enabledCardSets: Set<Any>,
        filters: PrefKeyList,
        continuation: Continuation<Any?>,
    ): Any {
        // Read once and reused for every card-set and article date below.
        val dateFormatter = source.dateFormatter
        if (!AppHelpers.isFinished(setsResult)) {
            return CacheLoadState.Loading()
        }
        if (!AppHelpers.isFinished(articlesResult)) {
            return CacheLoadState.Loading()
        }
        val items = ArrayList<Any>()
        if (PrefKey.Introduction !in filters) {
            items.add(HintItem(1204, PrefKey.Introduction))
        }
        val showArticleCardSetSections = PrefKey.DashboardArticles in filters
        // showCardSetSections, and so showAdditionalSections, is true only when both
        // DashboardArticles and DashboardCardSets are in filters; the two extra section hints
        // depend on it.
        val showCardSetSections = showArticleCardSetSections && PrefKey.DashboardCardSets in filters
        val showAdditionalSections = showCardSetSections
        // A null value skips the card-set section entirely.
        val allSets = setsResult.value as List<CardSetRow>?
        if (allSets != null) {
            // Up to three unfinished card sets that have cards.
            val topSets = allSets
                .filter { it.cards.isNotEmpty() && it.progress < 1.0 }
                .sortedWith(SortComparator(1))
                .take(3)
                .takeIf { it.isNotEmpty() }
            // takeIf turns an empty selection into null, so no header appears without rows. For
            // example, five rows with two cardless and one at progress 1.0 leave two, giving a
            // header and two CardSetItems.
            if (topSets != null) {
                items.add(HeaderItem(ResourceStringDesc(Strings.cardSetsTitle)))
                if (showAdditionalSections && PrefKey.DashboardUsersCardSets !in filters) {
                    items.add(HintItem(1204, PrefKey.DashboardUsersCardSets))
                }
                for (set in topSets) {
                    items.add(CardSetItem(set.id, set.name, dateFormatter.formatDate(set.date), set.progress, set.score, set.cards))
                }
            }
        }
        if (AppHelpers.isFinished(setsResult)) {
            val allArticles = articlesResult.value as List<ArticleShort>?
            if (allArticles != null) {
                // Same shape as the card sets: up to three articles not marked done, ordered by
                // SortComparator(2), with createdAt read as millis before formatting.
                val topArticles = allArticles
                    .filter { !it.isDone }
                    .sortedWith(SortComparator(2))
                    .take(3)
                    .takeIf { it.isNotEmpty() }
                if (topArticles != null) {
                    items.add(HeaderItem(ResourceStringDesc(Strings.articlesTitle)))
                    if (showAdditionalSections && PrefKey.DashboardUsersArticles !in filters) {
                        items.add(HintItem(1204, PrefKey.DashboardUsersArticles))
                    }
                    for (article in topArticles) {
                        items.add(ArticleItem(article.id, article.title, dateFormatter.formatDate(DateTime.fromMillis(article.createdAt)), article.isDone))
                    }
                }
            }
        }
        // The callback gets both source states, the input, the filters and both enabled-set
        // collections, and both ListAppendLambda instances wrap this same items list.
        AppHelpers.handleState(
            itemsResult,
            DashboardStateCallback(setsResult, articlesResult, input, items, filters, enabledArticleCardSets, enabledCardSets),
            null,
            ListAppendLambda(items, 3),
            ListAppendLambda(items, 4),
        )
        // An empty list is reported as Loading rather than as an empty Loaded list. That happens
        // with the introduction hint hidden and no sets, articles or handled items.
        if (items.isEmpty()) {
            return CacheLoadState.Loading()
        }
        // A null saved list falls back to empty before merging with source.mergeMode.
        val savedItems = (source.savedItems.state.value as CacheLoadState).value as List<Any>?
        ListUtils.mergeInto(items, savedItems ?: emptyList(), source.mergeMode)
        return CacheLoadState.Loaded(items)
    }
}
