package app.article2

import app.model.ArticleHeader
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor
import kotlin.jvm.internal.Ref

/** What the extractor finds on a page: its title and its main text. */
class ArticleContent(val title: String, val text: String)

/** An element of the page with its child elements and its own text; weight is the text it holds. */
class ContentNode(val element: Element, elements: List<Element>, val text: String?) {
    val children: List<ContentNode> = elements.map { ContentNode(it, it.children(), it.ownText()) }
    var weight: Int = 0
}

/** A heading tag met in the text: its name ("h2"), its place in the text, and whether it closes. */
class TagInfo(val tag: String, val start: Int, val end: Int, val isClose: Boolean)

/** The extraction's state: the page title and the heading tags met while writing the text. */
class ExtractState(@Suppress("UNUSED_PARAMETER") capacity: Int) {
    val headers = ArrayList<RangeHeader>(capacity)

    /** A new page starts a new list of headings. */
    var title: Any? = null
        set(value) {
            field = value
            headers.clear()
        }

    /** The headings as (size, start, end), an opening tag paired with the next closing one. */
    fun headings(): List<ArticleHeader> = headers.filter { !it.isClose }.mapNotNull { open ->
        headers.firstOrNull { it.isClose && it.size == open.size && it.start >= open.end }
            ?.let { ArticleHeader(open.size, open.end, it.start) }
    }

    companion object {
        /** Sets the weight of the node and of its children: the length of the text they hold. */
        @JvmStatic
        fun measure(node: ContentNode): Int {
            node.weight = (node.text?.length ?: 0) + node.children.sumOf { measure(it) }
            return node.weight
        }
    }
}

/**
 * Writes the text of an element: text nodes with their whitespace collapsed, a line break around
 * each block element and each br, and the heading tags (h1..h6) into [state].
 */
class ArticleTextVisitor : NodeVisitor {
    lateinit var state: ExtractState
    lateinit var previousRef: Ref.ObjectRef<Node>
    lateinit var currentRef: Ref.ObjectRef<Node>
    lateinit var depthRef: Ref.IntRef
    lateinit var out: StringBuilder
    lateinit var stack: ArrayDeque<Element>

    override fun head(node: Node, depth: Int) {
        previousRef.element = currentRef.element
        currentRef.element = node
        when {
            node is TextNode -> {
                val text = node.text().replace(Regex("\\s+"), " ")
                val atLineStart = out.isEmpty() || out.last() == '\n' || out.last() == ' '
                out.append(if (atLineStart) text.trimStart() else text)
            }
            node is Element && (node.isBlock || node.normalName() == "br") -> {
                breakLine()
                stack.addLast(node)
                depthRef.element = depth
                tag(node, false)
            }
        }
    }

    override fun tail(node: Node, depth: Int) {
        if (node is Element && stack.lastOrNull() === node) {
            tag(node, true)
            stack.removeLast()
            breakLine()
        }
    }

    private fun tag(element: Element, isClose: Boolean) {
        val at = out.length
        HeadingTagParser.parseHeadingTag(TagInfo(element.normalName(), at, at, isClose))?.let { state.headers += it }
    }

    private fun breakLine() {
        while (out.isNotEmpty() && out.last() == ' ') out.setLength(out.length - 1)
        if (out.isNotEmpty() && out.last() != '\n') out.append('\n')
    }
}
