// Stand-in for the Space backend's session routes, on LocalServer. POST /api/v2/session with a user
// name as body opens a session and sets its cookie (Path=/api, expiring after the `ttl` seconds the
// caller asks for, if any); GET /api/v2/me answers the signed-in user's name for a live session
// cookie and 401 for any other request. The sign-in exchange, POST /api/v2/auth/<network> with the
// network's token as body, opens a session for that network's user (one id per network and token)
// and answers the profile as JSON. POST /api/v2/logout ends the session of the cookie sent and
// expires the cookie.
package server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SpaceHost(server: LocalServer) {
    private class Session(val user: String, val expiresAt: Long?)

    private val sessions = ConcurrentHashMap<String, Session>()

    /** Opens a session for [user] and returns its cookie (Path=/api, expiring after the `ttl` seconds asked for, if any). */
    private fun open(user: String, exchange: HttpExchange): String {
        val ttl = exchange.requestURI.rawQuery.orEmpty().split('&')
            .firstOrNull { it.startsWith("ttl=") }?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8").toLong() }
        val id = UUID.randomUUID().toString()
        // Cookie dates count whole seconds, so the expiry is rounded up to one.
        val expires = ttl?.let { ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(it + 1).truncatedTo(ChronoUnit.SECONDS) }
        sessions[id] = Session(user, expires?.toInstant()?.toEpochMilli())
        return "session=$id; Path=/api" + (expires?.let { "; Expires=" + DateTimeFormatter.RFC_1123_DATE_TIME.format(it) } ?: "")
    }

    init {
        server.handle("/api/v2/session") { exchange ->
            val user = exchange.requestBody.readBytes().decodeToString()
            exchange.reply(200, user.encodeToByteArray(), mapOf("Set-Cookie" to open(user, exchange)))
        }
        server.handle("/api/v2/auth/") { exchange ->
            val network = exchange.requestURI.path.substringAfterLast('/')
            val token = exchange.requestBody.readBytes().decodeToString()
            if (token.isEmpty()) return@handle exchange.reply(401, "no token".encodeToByteArray())
            val user = UUID.nameUUIDFromBytes("$network:$token".encodeToByteArray()).toString()
            val cookie = open(user, exchange)
            exchange.reply(200, """{"user":{"id":"$user","network":"$network"}}""".encodeToByteArray(),
                mapOf("Set-Cookie" to cookie, "Content-Type" to "application/json"))
        }
        server.handle("/api/v2/logout") { exchange ->
            sessionId(exchange)?.let { sessions.remove(it) }
            exchange.reply(200, ByteArray(0), mapOf("Set-Cookie" to "session=; Path=/api; Expires=Thu, 01 Jan 1970 00:00:00 GMT"))
        }
        server.handle("/api/v2/me") { exchange ->
            val id = sessionId(exchange)
            val session = id?.let { sessions[it] }
            if (session == null || (session.expiresAt != null && session.expiresAt < System.currentTimeMillis())) {
                exchange.reply(401, "no live session".encodeToByteArray())
            } else {
                exchange.reply(200, session.user.encodeToByteArray())
            }
        }
    }

    private fun sessionId(exchange: HttpExchange): String? =
        exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
            .map { it.trim() }.firstOrNull { it.startsWith("session=") }?.substringAfter('=')
}
