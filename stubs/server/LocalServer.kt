// Stand-in for the app's remote hosts (the Space backend, the dictionary web API, the toggles host):
// one small HTTP server on 127.0.0.1 (the JDK's HttpServer). Each area adds its routes with `handle`
// in a file of its own beside this one; the app's base URLs are settings that point here.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class LocalServer(port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    fun handle(path: String, handler: (HttpExchange) -> Unit): LocalServer = apply {
        http.createContext(path) { exchange -> try { handler(exchange) } finally { exchange.close() } }
    }

    fun start(): LocalServer = apply { http.start() }

    fun stop() = http.stop(0)
}

/** Sends [body] with [status] and the given headers. */
fun HttpExchange.reply(status: Int, body: ByteArray = ByteArray(0), headers: Map<String, String> = emptyMap()) {
    headers.forEach { (name, value) -> responseHeaders.add(name, value) }
    sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) responseBody.use { it.write(body) }
}
