package app.article2

import kotlinx.coroutines.channels.SendChannel
import app.model.Article
import app.model.ArticleStyle
import nlp.NlpPipeline
import nlp.TextSpan

/**
 * An object which saves an article and all sentences of a given text
 * in a single database transaction.
 *
 * The progress is sent to [progress]; once the article is saved,
 * it is sent together with a full progress and the channel is closed.
 */
class SaveArticleCollector(
    private val context: ReaderViewModel,
    private val progress: SendChannel<Pair<Float, Article?>>,
    private val text: String,
    private val spans: List<TextSpan>,
    private val name: String,
    private val link: String,
    private val style: ArticleStyle,
    private val pipeline: NlpPipeline
) {
    suspend operator fun invoke() {
        val info = context.container.dao.transactionWithResult(
            SaveArticleTransaction(
                context,
                text,
                spans,
                name,
                link,
                style,
                pipeline,
                progress
            )
        )
        // Only reached once the transaction returns, and the saved article goes out with full
        // progress. If the transaction throws, neither this send nor the close runs.
        progress.trySend(Pair(1f, info))
        // Closing ends a receiver's loop over the channel.
        progress.close()
    }
}
