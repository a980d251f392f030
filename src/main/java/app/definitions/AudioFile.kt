package app.definitions

/** A card's recorded pronunciation at [url]. */
data class AudioFile(val url: String)
