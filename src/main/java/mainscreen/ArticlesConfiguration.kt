/*
 * The articles screen's configuration: a single object that the navigation stack can hold.
 */
package mainscreen

import app.navigation.ScreenConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Saved stacks hold this serial name, so renaming it stops older saved states from restoring.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.TabDecomposeComponent.ChildConfiguration.ArticlesConfiguration")
data object ArticlesConfiguration : ScreenConfig()
