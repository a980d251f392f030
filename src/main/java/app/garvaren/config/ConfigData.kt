package app.garvaren.config

import kotlinx.serialization.Serializable

/**
 * A configuration of the root stack (MainDecomposeComponent.ChildConfiguration).
 */
@Serializable
sealed class ConfigData
