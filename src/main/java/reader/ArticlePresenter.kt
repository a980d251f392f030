package reader

import app.article.SavedArticle
import kotlinx.coroutines.flow.MutableStateFlow
import topics.Topic

/** The words a lookup keeps, per part of speech. */
data class WordFilter(val words: List<String>)

data class FilterSet(val filters: Map<Topic, WordFilter>)

/**
 * The definitions the reader's sheet looks up: the entry and words last opened ([opened]) and
 * their filters. The definitions screen's view model takes this over once it is built.
 */
class ArticlePresenter {
    val opened = MutableStateFlow(SavedArticle())
    val filters = MutableStateFlow<FilterSet?>(null)

    val saved: SavedArticle get() = opened.value

    fun openArticle(articleId: Long, words: List<String>, filterSet: FilterSet? = null) {
        filters.value = filterSet
        opened.value = SavedArticle(articleId, words)
    }
}
