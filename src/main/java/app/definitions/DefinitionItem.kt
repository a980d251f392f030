package app.definitions

import kotlinx.serialization.Serializable

/** A word to look up, with its pronunciation. */
@Serializable
data class DefinitionItem(val definition: String, val transcription: String)
