package app.article2

import app.cash.sqldelight.TransactionWithReturn
import kotlinx.coroutines.channels.SendChannel
import app.model.Article
import app.model.ArticleStyle
import nlp.NlpPipeline
import nlp.Sentence
import nlp.TextSpan
import nlp.analyze

/**
 * A transaction object which saves an article and all sentences of its text.
 * Each saved sentence is reported to [progress] as a share of all sentences.
 *
 * @see SaveArticleCollector the object that runs this transaction
 */
class SaveArticleTransaction(
    private val context: ReaderViewModel,
    private val text: String,
    private val spans: List<TextSpan>,
    private val name: String,
    private val link: String,
    private val style: ArticleStyle,
    private val pipeline: NlpPipeline,
    private val progress: SendChannel<Pair<Float, Article?>>
) : (TransactionWithReturn<Article>) -> Article {
    /**
     * This runs inside the database transaction, so an exception rolls back the inserts, but
     * progress already sent is not withdrawn.
     */
    override fun invoke(transaction: TransactionWithReturn<Article>): Article {
        val articles = context.container.articles
        val sentences = context.container.sentences
        val now = context.settings.getCurrentTimestamp()
        articles.insert(name, now, style, link)
        // If no id comes back, sentences are stored under article id 0.
        val articleId = articles.lastInsertId() ?: 0L

        val result = ArrayList<Sentence>()
        val total = spans.size
        // Chunk text into spans
        text.spans(spans).forEachIndexed { index, span ->
            val sentence = Sentence(
                articleId = articleId,
                order = index,
                text = span.toString()
            )
            sentence.analyze(
                pipeline
            )
            sentences.insert(sentence)
            result += sentence
            // Sends without suspending and drops the update if the channel cannot take it. With 4
            // spans it sends 0.25, 0.5, 0.75, 1.0, each without an article.
            progress.trySend(
                Pair((index + 1f) / total, null)
            )
        }
        return Article(
            id = articleId,
            name = name,
            dateAddedMs = now,
            isRead = false,
            sentences = result,
            style = style
        )
    }
}
