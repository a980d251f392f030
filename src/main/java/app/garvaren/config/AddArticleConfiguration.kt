package app.garvaren.config

import app.addarticle.ArticleState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The add-article screen over the tabs, with its form's first state. */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.AddArticleConfiguration")
data class AddArticleConfiguration(
    val state: ArticleState
) : ConfigData()
