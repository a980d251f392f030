package app.garvaren.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tabs: the root stack's first child.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.TabsConfiguration")
data object TabsConfiguration : ConfigData()
