package yandex.model

import app.space.DefinitionLoader
import entries.WordDefinition
import entries.WordEntry
import entries.parse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import model.PartOfSpeech

/** A look-up's answer: the word's entries, one per part of speech. */
@Serializable
internal data class YandexLookup(val def: List<YandexEntry> = emptyList())

/** An entry of the answer: the word, its part of speech and its translations. */
@Serializable
internal data class YandexEntry(
    val text: String,
    val pos: String? = null,
    @SerialName("tr")
    val translations: List<YandexDefinition> = emptyList(),
)

/**
 * The dictionary web API as a definitions source: looks up each word at [baseUrl] and gives the
 * entries found, the senses grouped by part of speech (a translation with its meanings, examples
 * and synonyms). A failed request throws.
 */
class YandexDictionary(
    private val baseUrl: String,
    private val httpClient: HttpClient,
    private val lang: String = "en-ru",
) : DefinitionLoader {
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun load(words: List<String>): Any? = words.mapNotNull { word -> lookup(word) }

    private suspend fun lookup(word: String): WordEntry? {
        val response = httpClient.get("$baseUrl/api/v1/dicservice.json/lookup") {
            parameter("lang", lang)
            parameter("text", word)
        }
        if (!response.status.isSuccess()) throw IllegalStateException("Dictionary API: ${response.status}")
        val entries = json.decodeFromString(YandexLookup.serializer(), response.bodyAsText()).def
        if (entries.isEmpty()) return null
        val senses = LinkedHashMap<PartOfSpeech, MutableList<WordDefinition>>()
        for (entry in entries) {
            val pos = entry.pos?.let { PartOfSpeech.parse(it) } ?: PartOfSpeech.Undefined
            senses.getOrPut(pos) { ArrayList() } += entry.translations.map { tr ->
                WordDefinition(
                    listOf(tr.text) + tr.meanings.orEmpty().map { it.text },
                    tr.examples.orEmpty().map { it.text },
                    tr.synonyms.orEmpty().map { it.text },
                    emptyList(),
                    emptyList(),
                )
            }
        }
        return WordEntry(entries.first().text, listOf("Yandex"), emptyList(), senses)
    }
}
