// Stand-in for the web pages an article is added from: the routes that serve the HTML pages given
// to it (by a test or a run), each under its path; other paths get 404.
package server

import java.util.concurrent.ConcurrentHashMap

class PageHost {
    private val pages = ConcurrentHashMap<String, String>()

    /** Serves [html] at [path] from now on. */
    fun page(path: String, html: String): PageHost = apply { pages[path] = html }

    fun install(server: LocalServer, prefix: String = "/pages/"): LocalServer = server.handle(prefix) { exchange ->
        if (exchange.requestMethod != "GET") return@handle exchange.reply(405)
        val html = pages[exchange.requestURI.path] ?: return@handle exchange.reply(404)
        exchange.reply(200, html.toByteArray(), mapOf("Content-Type" to "text/html; charset=utf-8"))
    }
}
