/*
 * Downloads a page over HTTP, parses it with Jsoup, and picks the element that holds most of the
 * page's text, then turns that element into plain text. Starting at body, the loop descends into
 * the heaviest child until own text plus the lighter siblings passed over cover at least half of
 * the total weight. The chosen element is then walked by ArticleTextVisitor, which writes into a
 * pooled StringBuilder. The shared ExtractState is filled with the title before the walk and
 * handed to the visitor.
 */
package app.article2

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

import org.jsoup.Jsoup
import org.jsoup.internal.StringUtil
import org.jsoup.select.NodeTraversor

import kotlin.jvm.internal.Ref

class ArticleTextExtractor : app.resource.Loader() {

    val parser = HttpClient()
    val buffer = ExtractState(16)

    /**
     * Any non-String source fails the cast with a ClassCastException.
     */
    override suspend fun load(source: Any?): Any? {
        return loadArticle(source as String)
    }

    suspend fun loadArticle(url: String): ArticleContent {
        val content = parser.get(url).body<String>()

        val buffer = this.buffer

        val doc = Jsoup.parse(content)
        buffer.title = doc.title()

        val body = doc.body()
        var node = ContentNode(body, body.children(), body.ownText())
        ExtractState.measure(node)
        // The weight is read right after measure, so the descent loop uses whatever weights
        // measure has set on this node.
        val totalWeight = node.weight
        var coverage = 0.0
        // Descend into the heaviest child until the covered text reaches half of the total weight.
        while (true) {
            val total = totalWeight.toFloat()
            // Own text counts as a share of the total; for example 100 characters of a weight of
            // 1000 adds 0.1.
            coverage += ((node.text?.length ?: 0) / total).toDouble()
            if (coverage >= 0.5) {
                break
            }
            // With exactly one child, the walk descends without adding to coverage.
            if (node.children.size == 1) {
                node = node.children.single()
                continue
            }
            val shares = node.children.mapIndexed { index, child -> Pair(index, child.weight / total) }
            val ranked = shares.sortedBy { it.second }
            // Every child but the heaviest counts as covered. For example, shares 0.6, 0.3 and 0.1
            // add 0.4, and the walk then moves into the 0.6 child; with 0.1 of own text already
            // counted, it stops here at 0.5 instead.
            val others = ranked.take(ranked.size - 1)
            coverage += others.map { it.second }.sum().toDouble()
            if (coverage >= 0.5) {
                break
            }
            node = node.children[ranked.last().first]
        }

        val title = buffer.title as String
        val element = node.element
        val builder = StringUtil.borrowBuilder()
        val depthRef = Ref.IntRef()
        depthRef.element = -1
        val visitor = ArticleTextVisitor()
        visitor.state = buffer
        visitor.previousRef = Ref.ObjectRef()
        visitor.currentRef = Ref.ObjectRef()
        visitor.depthRef = depthRef
        visitor.out = builder
        visitor.stack = ArrayDeque()
        NodeTraversor.traverse(visitor, element)
        // Returns the text and gives the builder back to Jsoup's pool, so it must not be used
        // after this line.
        val text = StringUtil.releaseBuilder(builder)
        return ArticleContent(title, text)
    }
}
