/*
 * Holds one stored sentence with its token, tag, lemma and chunk lists; `toString` prints it as
 * DBNLPSentence.
 */
package app.database3

data class NlpSentence(
    val id: Long,
    val articleId: Long,
    val orderId: Long,
    val text: String,
    val tokens: List<String>,
    val tags: List<String>,
    val lemmas: List<String>,
    val chunks: List<String>
) {
    override fun toString(): String =
        "DBNLPSentence(id=$id, articleId=$articleId, orderId=$orderId, text=$text, tokens=$tokens, tags=$tags, lemmas=$lemmas, chunks=$chunks)"
}
