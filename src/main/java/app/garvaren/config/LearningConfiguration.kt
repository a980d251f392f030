package app.garvaren.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The learning session of the card set [args]. */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.LearningConfiguration")
data class LearningConfiguration(val args: Long) : ConfigData()
