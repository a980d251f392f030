package app.garvaren.config

import app.screenstate.ScreenState
import kotlinx.serialization.Serializable

/** The settings as a root screen, from a given state. */
@Serializable
data class ScreenStateConfig(val args: ScreenState) : ConfigData()
