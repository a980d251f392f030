package deeplink

/**
 * A request from outside the app (the `articleId` extra) to open an article.
 */
data class ArticleDeeplink(val articleId: Long)
