package app.space

/** A source of word definitions (a local dictionary, the dictionary web API). */
interface DefinitionLoader {
    /** The definitions of [words] (the word first, then its related forms). */
    suspend fun load(words: List<String>): Any?
}
