package app.garvaren.config

import app.definitions.EntryContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The definitions screen over the tabs, opened for a word (the reader's and the editor's look-up). */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.DefinitionsConfiguration")
data class DefinitionsConfiguration(val args: EntryContent) : ConfigData()
