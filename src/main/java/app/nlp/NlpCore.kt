package app.nlp

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import opennlp.tools.chunker.ChunkerME
import opennlp.tools.chunker.ChunkerModel
import opennlp.tools.lemmatizer.Lemmatizer
import opennlp.tools.lemmatizer.LemmatizerME
import opennlp.tools.lemmatizer.LemmatizerModel
import opennlp.tools.postag.POSModel
import opennlp.tools.postag.POSTagFormat
import opennlp.tools.postag.POSTaggerME
import opennlp.tools.sentdetect.SentenceDetectorME
import opennlp.tools.sentdetect.SentenceModel
import opennlp.tools.tokenize.TokenizerME
import opennlp.tools.tokenize.TokenizerModel

/**
 * The NLP core: OpenNLP's English models (sentences, tokens, Penn part-of-speech tags, lemmas,
 * chunks), loaded from the classpath once, on first use or by [ensureLoaded]. The sentence,
 * token, tag and lemma models are Apache's UD English models (org.apache.opennlp:opennlp-models-*-en),
 * the chunker is OpenNLP's English chunker (edu.washington.cs.knowitall:opennlp-chunk-models).
 * [state] is loading until the models are read, then loaded (or the error).
 */
class NlpCore : PageListSerializerSource, RemoteApi {
    val state = MutableStateFlow<CacheLoadState<NlpCore>>(CacheLoadingState(null))

    private class Models(
        val sentences: SentenceDetectorME,
        val tokenizer: TokenizerME,
        val tagger: POSTaggerME,
        val lemmatizer: LemmatizerME,
        val chunker: ChunkerME,
    )

    private val models: Models by lazy {
        try {
            Models(
                SentenceDetectorME(resource(SENTENCE_MODEL).use { SentenceModel(it) }),
                TokenizerME(resource(TOKEN_MODEL).use { TokenizerModel(it) }),
                POSTaggerME(resource(POS_MODEL).use { POSModel(it) }, POSTagFormat.PENN),
                LemmatizerME(resource(LEMMA_MODEL).use { LemmatizerModel(it) }),
                ChunkerME(resource(CHUNK_MODEL).use { ChunkerModel(it) }),
            ).also { state.value = CacheLoadedState(this) }
        } catch (e: Exception) {
            state.value = ErrorResource(e, false)
            throw e
        }
    }

    private fun resource(name: String) =
        NlpCore::class.java.getResourceAsStream("/$name") ?: throw IllegalStateException("OpenNLP model $name is not on the classpath")

    /** The lemmatizer (its model loads with the others, on first use). */
    fun lemmatizer(): Lemmatizer = models.lemmatizer

    /** Loads the models if they aren't yet and waits until they are (each state is logged). */
    override suspend fun ensureLoaded() {
        runCatching { models }
        @Suppress("UNCHECKED_CAST")
        state.first(NlpStateLogger(2, null) as suspend (CacheLoadState<NlpCore>) -> Boolean)
    }

    /**
     * The word forms the definitions look up with a word (ServiceProvider id 4 gives the core to
     * WordDefinitionRepository): once the models are loaded, the word's lemma where it differs.
     */
    override suspend fun fetch(): WordResource {
        ensureLoaded()
        return WordResource { word ->
            val tokens = listOf(word)
            lemmas(tokens, tags(tokens)).filter { it != "O" && it != word }
        }
    }

    /** The sentences of a paragraph, as ranges without surrounding whitespace. */
    fun sentenceSpans(text: String): List<SentenceSpan> = synchronized(this) {
        models.sentences.sentPosDetect(text).map { SentenceSpan(it.start, it.end) }
    }

    /** The tokens of a sentence, as ranges of its text. */
    fun tokenSpans(sentence: String): List<TokenSpan> = synchronized(this) {
        models.tokenizer.tokenizePos(sentence).map { TokenSpan(it.start, it.end) }
    }

    /** The Penn tags of the tokens. */
    fun tags(tokens: List<String>): List<String> = synchronized(this) {
        models.tagger.tag(tokens.toTypedArray()).toList()
    }

    /** The tokens' lemmas, "O" where the lemmatizer has none. */
    fun lemmas(tokens: List<String>, tags: List<String>): List<String> = synchronized(this) {
        models.lemmatizer.lemmatize(tokens.toTypedArray(), tags.toTypedArray()).toList()
    }

    /** The tokens' chunk labels (B-NP, I-NP, O...). */
    fun chunks(tokens: List<String>, tags: List<String>): List<String> = synchronized(this) {
        models.chunker.chunk(tokens.toTypedArray(), tags.toTypedArray()).toList()
    }

    companion object {
        const val SENTENCE_MODEL = "opennlp-en-ud-ewt-sentence-1.3-2.5.4.bin"
        const val TOKEN_MODEL = "opennlp-en-ud-ewt-tokens-1.3-2.5.4.bin"
        const val POS_MODEL = "opennlp-en-ud-ewt-pos-1.3-2.5.4.bin"
        const val LEMMA_MODEL = "opennlp-en-ud-ewt-lemmas-1.3-2.5.4.bin"
        const val CHUNK_MODEL = "en-chunker.bin"
    }
}
