package app.addarticle

import kotlinx.serialization.Serializable

/**
 * The add-article screen's saved state: the title (toolbar) and text typed so far, the page the
 * text came from (source), whether the screen was opened for pasted text (syntax), and the link
 * still to load (uri).
 */
@Serializable
data class ArticleState(
    val toolbar: String? = null,
    val text: String? = null,
    val source: String? = null,
    val syntax: Boolean = false,
    val uri: String? = null,
)
