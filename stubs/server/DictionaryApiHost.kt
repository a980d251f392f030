// Stand-in for the dictionary web API, on LocalServer: GET /api/v1/dicservice.json/lookup?lang=..&text=word
// answers {"def":[{"text":word,"pos":..,"tr":[{"text":..,"syn":[..],"ex":[..]}]}]} from the small
// dictionary file it is given, one translation a line: word<TAB>part of speech<TAB>translation
// [<TAB>synonyms, comma-separated[<TAB>examples, |-separated]]; a word the file lacks gets {"def":[]}.
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.io.File
import java.net.URLDecoder

/**
 * Answers each lookup from the given file's lines, matching the word without regard to case and
 * grouping its translations by part of speech; the lang parameter is never read, so every language
 * pair gets the same entries, unlike the real dictionary service, where lang picks the translation
 * direction.
 */
class DictionaryApiHost(server: LocalServer, dictionary: File) {
    private class Line(val word: String, val pos: String, val translation: String, val synonyms: List<String>, val examples: List<String>)

    private val lines = dictionary.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { line ->
        val cells = line.split('\t')
        Line(cells[0].trim(), cells[1].trim(), cells[2].trim(),
            cells.getOrNull(3)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
            cells.getOrNull(4)?.split('|')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty())
    }

    init {
        server.handle("/api/v1/dicservice.json/lookup") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val text = query["text"]
            if (text == null) exchange.reply(400) else exchange.reply(200, lookup(text).toString().toByteArray(),
                mapOf("Content-Type" to "application/json; charset=utf-8"))
        }
    }

    private fun lookup(text: String): JsonObject = buildJsonObject {
        val found = lines.filter { it.word.equals(text.trim(), ignoreCase = true) }
        putJsonArray("def") {
            found.groupBy { it.pos }.forEach { (pos, translations) ->
                add(buildJsonObject {
                    put("text", translations.first().word)
                    put("pos", pos)
                    putJsonArray("tr") {
                        translations.forEach { line ->
                            add(buildJsonObject {
                                put("text", line.translation)
                                put("pos", pos)
                                if (line.synonyms.isNotEmpty()) putJsonArray("syn") { line.synonyms.forEach { add(buildJsonObject { put("text", it) }) } }
                                if (line.examples.isNotEmpty()) putJsonArray("ex") { line.examples.forEach { add(buildJsonObject { put("text", it) }) } }
                            })
                        }
                    }
                })
            }
        }
    }
}
