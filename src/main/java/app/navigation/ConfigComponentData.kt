package app.navigation

import app.definitions.EntryContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The definitions screen in the tab stack. */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.TabDecomposeComponent.ChildConfiguration.ConfigComponentData")
data class ConfigComponentData(val args: EntryContent) : ScreenConfig()
