package app.definitions

import kotlinx.serialization.Serializable
import model.PartOfSpeech

/** The definitions screen's saved state: the word looked up and the parts of speech shown (all when empty). */
@Serializable
data class EntryContent(
    val word: String? = null,
    val selectedPartsOfSpeechFilter: List<PartOfSpeech> = emptyList(),
)
