package app.garvaren.config

import kotlinx.serialization.Serializable

/** A root configuration with no screen of its own (ComponentFactory gives it a plain object). */
@Serializable
data object PlaceholderConfiguration : ConfigData()
