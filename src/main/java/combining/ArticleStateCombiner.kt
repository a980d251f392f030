package combining

import screen.article.ArticleComponent

/**
 * The screen's content from the session's article state, the expanded list and the settings:
 * the article state, recomputed when either changes.
 */
class ArticleStateCombiner(@Suppress("unused") private val component: ArticleComponent, @Suppress("UNUSED_PARAMETER") unused: Any?, @Suppress("UNUSED_PARAMETER") arity: Int) :
    suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(article: Any?, expanded: Any?, settings: Any?): Any? = article
}
