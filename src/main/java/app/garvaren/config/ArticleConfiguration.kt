/*
 * Wraps an ArticleState as a serializable ConfigData, which can also be read back as args.
 */
package app.garvaren.config

import app.article.ArticleState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the class name, tags this type in encoded data.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.ArticleConfiguration")
data class ArticleConfiguration(
    val state: ArticleState
): ConfigData() {
    /** The reader's state, as ComponentFactory reads it. */
    val args: ArticleState get() = state
}
