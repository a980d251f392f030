package app.model

/** A card the reader knows of, by its word and part of speech: its learning progress (DBCard's progressLevel). */
data class WordCard(val progress: Progress) {
    data class Progress(val level: Int)
}
