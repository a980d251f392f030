// Stand-in for the Space backend's session routes, on LocalServer. POST /api/v2/session with a user
// name as body opens a session and sets its cookie (Path=/api, expiring after the `ttl` seconds the
// caller asks for, if any); GET /api/v2/me answers the signed-in user's name for a live session
// cookie and 401 for any other request. The sign-in exchange, POST /api/v2/auth/<network> with the
// network's token as body, opens a session for that network's user (one id per network and token)
// and answers the profile as JSON (the user named by the account the token stands for). POST /api/v2/logout ends the session of the cookie sent and
// expires the cookie. GET /api/v2/dashboard answers the signed-in user's dashboard, computed from
// the card sets and articles the server holds for that user (`data(user)`, which tests fill).
// Shared card sets: POST /api/v2/cardsets stores a set's JSON
// ({"name":..,"items":[{"term":..}]}) and answers its new id; GET /api/v2/cardsets/search?query=q
// lists the stored sets whose name holds q (id, name, terms); GET /api/v2/cardsets/<id> answers the
// set's JSON, or 404.
// Card-set sync, per signed-in user (401 without a live session): GET /api/v2/sync/cardsets?since=<instant>
// answers the user's sets changed after that instant, the ids of all the user's sets and the
// latest change; POST /api/v2/sync/cardsets with a CardSetPushInput stores the sets sent (giving
// new sets and cards their ids, answered by creation id) and drops the user's sets whose ids it
// does not list. A push whose latestModificationDate is older than the user's latest change (a
// change the client has not pulled) is refused with 409, and a body that is no push with 400.
// The dashboard lists the synced sets.
package server

import app.space.CardSetPullResponse
import app.space.CardSetPushInput
import app.space.CardSetPushInputDto
import app.space.CardSetPushResponse
import com.sun.net.httpserver.HttpExchange
import kotlinx.datetime.Clock
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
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

    /** The user of the request's live session cookie, if any. */
    private fun signedIn(exchange: HttpExchange): String? {
        val session = sessionId(exchange)?.let { sessions[it] } ?: return null
        return if (session.expiresAt != null && session.expiresAt < System.currentTimeMillis()) null else session.user
    }

    /** A card set the backend holds, with its size and tags. */
    data class CardSet(val id: String, val name: String, val cardCount: Int, val tags: List<String> = emptyList())

    /** An article the backend holds, in a headline category. */
    data class Article(
        val id: String, val title: String, val category: String, val link: String,
        val date: Instant = Instant.now(), val description: String? = null, val sourceName: String = "",
    )

    /** What the backend holds for one user; tests fill it. */
    class UserData {
        val cardSets = CopyOnWriteArrayList<CardSet>()
        val articles = CopyOnWriteArrayList<Article>()
    }

    private val users = ConcurrentHashMap<String, UserData>()

    /** The sets each user synced, by id, and the time of each user's latest change to them. */
    private class Synced {
        val sets = LinkedHashMap<String, CardSetPushInputDto>()
        var latest: kotlinx.datetime.Instant? = null
    }

    private val synced = ConcurrentHashMap<String, Synced>()

    private val json = Json { ignoreUnknownKeys = true }

    /** Stores a push for [user]; the answer, or null when the user has changes the client has not pulled. */
    private fun push(user: String, input: CardSetPushInput): CardSetPushResponse? {
        val held = synced.getOrPut(user) { Synced() }
        synchronized(held) {
            val latest = held.latest
            if (latest != null && (input.latestModificationDate == null || latest > input.latestModificationDate!!)) return null
            val now = Clock.System.now()
            val setIds = LinkedHashMap<String, String>()
            val cardIds = LinkedHashMap<String, String>()
            val kept = input.currentCardSetIds.toMutableSet()
            val previous = held.sets.keys.toSet()
            for (set in input.updatedCardSets) {
                val id = set.id ?: UUID.randomUUID().toString().also { setIds[set.creationId] = it }
                kept += id
                held.sets[id] = set.copy(id = id, modificationDate = now, cards = set.cards.map { card ->
                    card.copy(id = card.id ?: UUID.randomUUID().toString().also { cardIds[card.creationId] = it })
                })
            }
            // The latest change moves only when a set came or went.
            if (held.sets.keys.retainAll(kept) || input.updatedCardSets.isNotEmpty()) held.latest = now
            // The dashboard shows the synced sets.
            val dashboard = data(user).cardSets
            dashboard.removeAll { it.id in previous || it.id in held.sets.keys }
            held.sets.values.forEach { dashboard += CardSet(it.id!!, it.name, it.cards.size, it.tags) }
            return CardSetPushResponse(setIds, cardIds, held.latest ?: now)
        }
    }

    /** The sets of [user] changed after [since]. */
    private fun pull(user: String, since: kotlinx.datetime.Instant): CardSetPullResponse {
        val held = synced.getOrPut(user) { Synced() }
        synchronized(held) {
            return CardSetPullResponse(held.sets.values.filter { it.modificationDate > since }, held.sets.keys.toList(),
                held.latest ?: since)
        }
    }

    /** The data held for [user]. */
    fun data(user: String): UserData = users.getOrPut(user) { UserData() }

    /**
     * The dashboard of what a user holds: the articles by category (names in order, newest first),
     * every card set, and the card sets by tag (names in order).
     */
    private fun dashboard(data: UserData): JsonObject {
        fun JsonArrayBuilder.addSets(sets: List<CardSet>) = sets.forEach { set ->
            add(buildJsonObject { put("id", set.id); put("name", set.name); put("info", "${set.cardCount} cards") })
        }
        val sets = data.cardSets.toList()
        return buildJsonObject {
            put("headlines", buildJsonObject {
                putJsonArray("categories") {
                    data.articles.groupBy { it.category }.toSortedMap().forEach { (name, articles) ->
                        add(buildJsonObject {
                            put("name", name)
                            putJsonArray("articles") {
                                articles.sortedByDescending { it.date }.forEach { article ->
                                    add(buildJsonObject {
                                        put("id", article.id); put("title", article.title); put("description", article.description)
                                        put("sourceName", article.sourceName); put("sourceCategory", article.category)
                                        put("date", article.date.toString()); put("link", article.link)
                                    })
                                }
                            }
                        })
                    }
                }
            })
            put("cardSets", buildJsonObject { putJsonArray("cardSets") { addSets(sets) } })
            put("tags", buildJsonObject {
                putJsonArray("tags") {
                    sets.flatMap { it.tags }.toSortedSet().forEach { tag ->
                        val tagged = sets.filter { tag in it.tags }
                        add(buildJsonObject {
                            put("tag", buildJsonObject { put("name", tag); put("cardSetCount", tagged.size) })
                            putJsonArray("cardSets") { addSets(tagged) }
                        })
                    }
                }
            })
        }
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
            exchange.reply(200, """{"user":{"id":"$user","network":"$network","name":${JsonPrimitive(token)}}}""".encodeToByteArray(),
                mapOf("Set-Cookie" to cookie, "Content-Type" to "application/json"))
        }
        server.handle("/api/v2/logout") { exchange ->
            sessionId(exchange)?.let { sessions.remove(it) }
            exchange.reply(200, ByteArray(0), mapOf("Set-Cookie" to "session=; Path=/api; Expires=Thu, 01 Jan 1970 00:00:00 GMT"))
        }
        server.handle("/api/v2/me") { exchange ->
            val user = signedIn(exchange) ?: return@handle exchange.reply(401, "no live session".encodeToByteArray())
            exchange.reply(200, user.encodeToByteArray())
        }
        server.handle("/api/v2/dashboard") { exchange ->
            val user = signedIn(exchange) ?: return@handle exchange.reply(401, "no live session".encodeToByteArray())
            val answer = buildJsonObject {
                put("type", "ok")
                put("value", buildJsonObject { put("content", dashboard(data(user))) })
            }
            exchange.reply(200, answer.toString().encodeToByteArray(), mapOf("Content-Type" to "application/json"))
        }
        server.handle("/api/v2/sync/cardsets") { exchange ->
            val user = signedIn(exchange) ?: return@handle exchange.reply(401, "no live session".encodeToByteArray())
            val answer = if (exchange.requestMethod == "POST") {
                val input = try {
                    json.decodeFromString(CardSetPushInput.serializer(), exchange.requestBody.readBytes().decodeToString())
                } catch (e: IllegalArgumentException) {
                    return@handle exchange.reply(400, "not a card-set push: ${e.message}".encodeToByteArray())
                }
                push(user, input)?.let { json.encodeToString(CardSetPushResponse.serializer(), it) }
                    ?: return@handle exchange.reply(409, "the card sets changed since the client's last pull".encodeToByteArray())
            } else {
                val since = exchange.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("since=") }
                    ?.let { kotlinx.datetime.Instant.parse(URLDecoder.decode(it.substringAfter('='), "UTF-8")) }
                    ?: kotlinx.datetime.Instant.fromEpochMilliseconds(0)
                json.encodeToString(CardSetPullResponse.serializer(), pull(user, since))
            }
            exchange.reply(200, answer.encodeToByteArray(), mapOf("Content-Type" to "application/json"))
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

    private fun sessionId(exchange: HttpExchange): String? =
        exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
            .map { it.trim() }.firstOrNull { it.startsWith("session=") }?.substringAfter('=')
}
