package app.model

import kotlinx.serialization.Serializable
import nlp.Sentence

/** An article as the import saves it: its row in DBArticle and its sentences. */
data class Article(
    val id: Long,
    val name: String,
    val dateAddedMs: Long,
    val isRead: Boolean,
    val sentences: List<Sentence>,
    val style: ArticleStyle,
)

/** The article's headings (from the page's h1..h6), stored as JSON in DBArticle.style. */
@Serializable
data class ArticleStyle(val headers: List<ArticleHeader> = emptyList())

/** One heading: its size (1 for h1) and its range in the article's text. */
@Serializable
data class ArticleHeader(val size: Int, val start: Int, val end: Int)
