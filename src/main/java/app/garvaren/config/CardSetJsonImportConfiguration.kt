package app.garvaren.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The card-set JSON import screen, starting from the text [args]. */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.CardSetJsonImportConfiguration")
data class CardSetJsonImportConfiguration(val args: String = "") : ConfigData()
