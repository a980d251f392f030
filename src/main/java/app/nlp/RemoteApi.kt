package app.nlp

/** Gives the word-forms resource once it is ready. */
fun interface RemoteApi {
    suspend fun fetch(): WordResource
}

/** The forms related to a word (its lemmas), looked up along with the word itself. */
fun interface WordResource {
    fun relatedForms(word: String): List<String>
}
