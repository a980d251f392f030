package app.resource

import app.article2.ArticleShort
import app.prefs.HintType

/** The articles list: the rows (loading until the first query returns) and the hints already closed. */
data class ArticlesUiState(
    val articles: CacheLoadState<List<ArticleShort>> = CacheLoadingState(null),
    val hints: Set<HintType> = emptySet(),
) {
    /** The list's hint shows until it is closed. */
    val showHint: Boolean get() = HintType.Articles !in hints
}
