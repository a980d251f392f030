package app.garvaren.config

import app.definitions.DefinitionItem
import kotlinx.serialization.Serializable

/** The definitions of the word [typingRecord], opened over the screen that asks. */
@Serializable
data class PresenterItem(val typingRecord: DefinitionItem) : ConfigData()
