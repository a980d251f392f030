package app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.rentario.garvaren.shared.features.TabDecomposeComponent.ChildConfiguration.CardSetsConfiguration")
data object CardSetsConfiguration : ScreenConfig()

@Serializable
@SerialName("com.rentario.garvaren.shared.features.TabDecomposeComponent.ChildConfiguration.NotesConfiguration")
data object NotesConfiguration : ScreenConfig()

/**
 * Its contents are ignored: the component factory gives it a fresh screen state.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.TabDecomposeComponent.ChildConfiguration.ScreenSpec")
data object ScreenSpec : ScreenConfig()
