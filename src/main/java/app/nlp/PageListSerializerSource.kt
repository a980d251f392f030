package app.nlp

/** What the note repository waits for before it writes (ensureLoaded). */
interface PageListSerializerSource {
    suspend fun ensureLoaded()
}
