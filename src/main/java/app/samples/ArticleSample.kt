/*
 * Holds a sample article's text and optional link, with a default title.
 */
package app.samples

data class ArticleSample(
    val title: String = "Article Sample. CORECURSIVE #099, Code, Kickflips and Crunch Time",
    val text: String,
    val link: String?,
)
