// Stand-in for the Space backend's session routes, on LocalServer. POST /api/v2/session with a user
// name as body opens a session and sets its cookie (Path=/api, expiring after the `ttl` seconds the
// caller asks for, if any); GET /api/v2/me answers the signed-in user's name for a live session
// cookie and 401 for any other request. The sign-in exchange, POST /api/v2/auth/<network> with the
// network's token as body, opens a session for that network's user (one id per network and token)
// and answers the profile as JSON. Shared card sets: POST /api/v2/cardsets stores a set's JSON
// ({"name":..,"items":[{"term":..}]}) and answers its new id; GET /api/v2/cardsets/search?query=q
// lists the stored sets whose name holds q (id, name, terms); GET /api/v2/cardsets/<id> answers the
// set's JSON, or 404.
package server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SpaceHost(server: LocalServer) {
    private class Session(val user: String, val expiresAt: Long?)

    private val sessions = ConcurrentHashMap<String, Session>()

    /** The shared card sets by id, as their JSON. */
    private val cardSets = ConcurrentHashMap<String, String>()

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
            exchange.reply(200, """{"user":{"id":"$user"}}""".encodeToByteArray(),
                mapOf("Set-Cookie" to cookie, "Content-Type" to "application/json"))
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
        server.handle("/api/v2/cardsets") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/api/v2/cardsets").trim('/')
            when {
                exchange.requestMethod == "POST" -> {
                    val body = exchange.requestBody.readBytes().decodeToString()
                    Json.parseToJsonElement(body).jsonObject["name"]!!.jsonPrimitive.content
                    val id = UUID.randomUUID().toString()
                    cardSets[id] = body
                    exchange.reply(200, id.encodeToByteArray())
                }
                path == "search" -> {
                    val query = exchange.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("query=") }
                        ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }.orEmpty()
                    val found = buildJsonArray {
                        cardSets.forEach { (id, body) ->
                            val set = Json.parseToJsonElement(body).jsonObject
                            val name = set["name"]!!.jsonPrimitive.content
                            if (name.contains(query, ignoreCase = true)) add(buildJsonObject {
                                put("id", JsonPrimitive(id))
                                put("name", JsonPrimitive(name))
                                put("terms", JsonArray((set["items"]?.jsonArray ?: JsonArray(emptyList())).map { it.jsonObject["term"]!! }))
                            })
                        }
                    }
                    exchange.reply(200, found.toString().encodeToByteArray(), mapOf("Content-Type" to "application/json"))
                }
                else -> cardSets[path]?.let { exchange.reply(200, it.encodeToByteArray(), mapOf("Content-Type" to "application/json")) }
                    ?: exchange.reply(404, "no card set $path".encodeToByteArray())
            }
        }
    }
}
