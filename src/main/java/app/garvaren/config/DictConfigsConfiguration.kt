package app.garvaren.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dictionary settings, a root screen.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.DictConfigsConfiguration")
data object DictConfigsConfiguration : ConfigData()
