/*
 * Keeps the reader cache's article list in step with the database, replacing articlesList with a
 * fresh list on every emission of the short-article query.
 */
package app.article2

import app.cash.sqldelight.coroutines.asFlow
import kotlinx.coroutines.flow.update

internal class ArticleShortQuery(
    private val viewModel: ReaderViewModel,
) {
    suspend fun run() {
        fun mapper(
            articleId: Long, articleName: String, date: Long, link: String?, isRead: Boolean,
        ) = ArticleShort(articleId, articleName, date, link, isRead)

        // This suspends for as long as collection lasts, and each emission, including the first,
        // runs the whole query again.
        viewModel.container.database.queries
            .selectShort(::mapper)
            .asFlow()
            .collect { query ->
                viewModel.cache.update { state ->
                    state.copy(articlesList = query.executeAsList())
                }
            }
    }
}
