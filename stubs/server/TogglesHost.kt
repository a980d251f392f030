// Stand-in for the toggles host: the routes that serve the toggles file on the LocalServer.
// A GET gets the file with its ETag (a hash of its bytes), or 304 when If-None-Match names that ETag.
package server

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

class TogglesHost(private val file: Path) {

    fun install(server: LocalServer, path: String = "/toggles.json"): LocalServer = server.handle(path) { exchange ->
        if (exchange.requestMethod != "GET") return@handle exchange.reply(405)
        if (!Files.exists(file)) return@handle exchange.reply(404)
        val body = Files.readAllBytes(file)
        val digest = MessageDigest.getInstance("SHA-256").digest(body)
        val etag = "\"" + digest.joinToString("") { "%02x".format(it) } + "\""
        if (exchange.requestHeaders.getFirst("If-None-Match") == etag) {
            exchange.reply(304, headers = mapOf("ETag" to etag))
        } else {
            exchange.reply(200, body, mapOf("ETag" to etag, "Content-Type" to "application/json"))
        }
    }
}
