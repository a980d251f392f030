package app.dashboard2

import app.cardsets.CardSetItem
import app.dashboard.model.DashboardContent
import app.header.HeaderItem
import app.prefs.HintType
import app.model.ListItemBase
import app.resource.CacheErrorState as LoadingResource
import app.resource.CacheLoadState as Resource
import resources.Strings as AppStrings
import ui.text.ResourceStringDesc as TextResource

/**
 * Returns a callback that only appends rows to items. Rows already in the list stay.
 */
fun dashboardItemsBuilder(
  headlineResource: Resource<*>?,
  cardSetsResource: Resource<*>?,
  state: DashboardState,
  items: ArrayList<ListItemBase>,
  hints: Set<HintType>,
  readLinks: Set<String>,
  expandedCardSetIds: Set<String>
): (DashboardContent) -> Unit = { content ->
  val cardSets = content.cardSets
  val headlines = content.headlines
  val tags = content.tags
  // Nothing is built while either block is still loading
  if (headlineResource !is LoadingResource<*> && cardSetsResource !is LoadingResource<*>) {
    // An out-of-range selected category skips the whole articles block instead of failing.
    val category = headlines.categories.getOrNull(state.selectedCategoryIndex)
    if (category != null) {
      items.add(HeaderItem(TextResource(AppStrings.articlesTitle)))
      val articlesHint = HintType.DashboardArticles
      if (!hints.contains(articlesHint)) {
        items.add(HintItem(1204, articlesHint))
      }
      items.add(CategoriesItem(headlines.categories.map { it.name }, state.selectedCategoryIndex))
      // Collapsed shows at most three articles.
      val articles = if (!state.isHeadlineBlockExpanded) category.articles.take(3) else category.articles
      for (article in articles) {
        // The last argument is true when the article's link is in readLinks.
        items.add(
          ArticleItem(
            article.id,
            article.title,
            article.description,
            article.sourceName,
            article.sourceCategory,
            article.date,
            article.link,
            readLinks.contains(article.link)
          )
        )
      }
      items.add(ExpandItem(ExpandableBlock.Headline, state.isHeadlineBlockExpanded))
    }

    if (cardSets.cardSets.isNotEmpty()) {
      items.add(HeaderItem(TextResource(AppStrings.cardSetsTitle)))
      val cardSetsHint = HintType.DashboardCardSets
      if (!hints.contains(cardSetsHint)) {
        items.add(HintItem(1204, cardSetsHint))
      }
      val tagGroups = tags.tags
      // "All" is prepended, so tagNames is one longer than tagGroups.
      val tagNames = listOf("All") + tagGroups.map { it.tag.name }
      val tagIndex = state.selectedCardSetTagIndex
      items.add(CardSetTagsItem(tagNames, tagIndex))
      // Index 0 is the "All" tag, the rest map onto the tag groups
      val shownCardSets = if (tagIndex == 0) cardSets.cardSets else tagGroups[tagIndex - 1].cardSets
      // "All" has no known total, so MAX_VALUE always shows the footer. A tag with 5 sets shows
      // it, one with 3 does not.
      val totalCount = if (tagIndex == 0) Int.MAX_VALUE else tagGroups[tagIndex - 1].tag.cardSetCount
      for (cardSet in if (!state.isCardSetBlockExpanded) shownCardSets.take(3) else shownCardSets) {
        items.add(CardSetItem(cardSet.id, cardSet.name, cardSet.info, false, expandedCardSetIds.contains(cardSet.id)))
      }
      // The footer row is a TagItem for the selected tag when expanded, and an ExpandItem when
      // collapsed.
      if (3 < totalCount) {
        items.add(
          if (state.isCardSetBlockExpanded) TagItem(tagIndex, tagNames[tagIndex])
          else ExpandItem(ExpandableBlock.CardSets, state.isCardSetBlockExpanded)
        )
      }
    }
  }
}
