// Stand-in for the Space backend's session routes, on LocalServer. POST /api/v2/session with a user
// name as body opens a session and sets its cookie (Path=/api, expiring after the `ttl` seconds the
// caller asks for, if any); GET /api/v2/me answers the signed-in user's name for a live session
// cookie and 401 for any other request.
package server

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

    init {
        server.handle("/api/v2/session") { exchange ->
            val user = exchange.requestBody.readBytes().decodeToString()
            val ttl = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("ttl=") }?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8").toLong() }
            val id = UUID.randomUUID().toString()
            // Cookie dates count whole seconds, so the expiry is rounded up to one.
            val expires = ttl?.let { ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(it + 1).truncatedTo(ChronoUnit.SECONDS) }
            sessions[id] = Session(user, expires?.toInstant()?.toEpochMilli())
            val cookie = "session=$id; Path=/api" +
                (expires?.let { "; Expires=" + DateTimeFormatter.RFC_1123_DATE_TIME.format(it) } ?: "")
            exchange.reply(200, user.encodeToByteArray(), mapOf("Set-Cookie" to cookie))
        }
        server.handle("/api/v2/me") { exchange ->
            val id = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
                .map { it.trim() }.firstOrNull { it.startsWith("session=") }?.substringAfter('=')
            val session = id?.let { sessions[it] }
            if (session == null || (session.expiresAt != null && session.expiresAt < System.currentTimeMillis())) {
                exchange.reply(401, "no live session".encodeToByteArray())
            } else {
                exchange.reply(200, session.user.encodeToByteArray())
            }
        }
    }
}
