/*
 * Tests the HTTP client setup used for the Space host against a LocalServer that carries the
 * SpaceHost handlers plus a /public route recording the cookies it receives. client builds a CIO
 * HttpClient through HttpClientConfigurator, with a Velocity whose EventBuffer keeps cookies in
 * the given file, so two clients on the same file share one session. The tests check that the
 * session cookie is saved, reused and not sent outside its path, that an expired cookie is dropped
 * and its 401 surfaces as ErrorException, and that a failed request is reported as an analytics
 * error event.
 */
package app.space

import analytics.AnalyticsReporter
import analytics.AnalyticsService
import analytics.EventReporter
import io.appmetrica.analytics.AppMetrica
import app.core.Velocity
import app.html2.AppInfo
import app.html2.ErrorException
import app.html2.EventBuffer
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer
import server.SpaceHost
import server.reply

@RunWith(RobolectricTestRunner::class)
class SpaceClientTest {
    @get:Rule val temp = TemporaryFolder()

    private val publicCookies = mutableListOf<String>()
    /**
     * The /public route adds each Cookie header value it receives, none when the header is absent,
     * and replies 200.
     */
    private val server = LocalServer().also { SpaceHost(it) }
        .handle("/public") { exchange ->
            publicCookies += exchange.requestHeaders["Cookie"].orEmpty()
            exchange.reply(200)
        }
        .start()

    @After
    fun stop() = server.stop()

    // As providers/SpaceAuthProvider builds it.
    private fun client(cookieFile: Path, reporter: EventReporter = EventReporter(emptyList<Any>())) = HttpClient(
        CIO,
        HttpClientConfigurator(
            Velocity(Any(), AppInfo("Android", "support@example.com", "https://example.com/privacy"),
                EventBuffer(FileSystem.SYSTEM, cookieFile), { Any() }, Any(), false, { reporter }),
            0,
        ),
    )

    /**
     * Returns only when two reads taken 200 ms apart are equal and contain every text: a
     * half-written save followed by a whole one needs one more equal read before it counts. Gives
     * up after 5 seconds.
     */
    private fun awaitFile(file: Path, vararg texts: String): String {
        // The old store may save more than once: wait until a whole save stays put.
        val deadline = System.currentTimeMillis() + 5000
        var last: String? = null
        while (System.currentTimeMillis() < deadline) {
            val content = if (FileSystem.SYSTEM.exists(file)) FileSystem.SYSTEM.read(file) { readUtf8() } else null
            if (content != null && content == last && texts.all { content.contains(it) }) return content
            last = content
            Thread.sleep(200)
        }
        // fail always throws; the throw after it only satisfies the String return type.
        fail("$file never held ${texts.toList()}")
        throw AssertionError()
    }

    @Test
    fun sessionCookieIsStoredInTheFileAndSurvivesANewClient() = runBlocking {
        val cookieFile = temp.root.toOkioPath().resolve("cookies")
        // Creating the session sets its cookie; use closes the client when the block ends.
        client(cookieFile).use { it.post("${server.baseUrl}/api/v2/session") { setBody("anna") } }

        // A save is whole once the JSON has its last field.
        val content = awaitFile(cookieFile, "session", "oldestCookie")
        // A save is a version line followed by JSON, and the cookie's path is "/api".
        assertTrue(content, content.startsWith("1.0\n") && content.contains("\"path\":\"/api\""))

        // A new client on the same file reads the cookie back: /me answers for the session, while
        // /public, outside the cookie's "/api" path, receives no cookie.
        client(cookieFile).use { client ->
            assertEquals("anna", client.get("${server.baseUrl}/api/v2/me").bodyAsText())
            client.get("${server.baseUrl}/public")
        }
        assertEquals(listOf<String>(), publicCookies)
    }

    @Test
    fun expiredSessionCookieIsDroppedAndThe401GoesThroughTheHandler() = runBlocking {
        val cookieFile = temp.root.toOkioPath().resolve("cookies")
        client(cookieFile).use { client ->
            client.post("${server.baseUrl}/api/v2/session?ttl=1") { setBody("anna") }
            assertEquals("anna", client.get("${server.baseUrl}/api/v2/me").bodyAsText())
            Thread.sleep(2100)  // past the expiry, which the host rounds up to a whole second
            try {
                client.get("${server.baseUrl}/api/v2/me")
                fail("401 passed the handler")
            } catch (e: ErrorException) {
                assertEquals(401, e.code)
                assertEquals("no live session", e.message)
            }
        }
        // The store dropped the expired cookie itself and saved without it.
        awaitFile(cookieFile, "\"cookies\":[]", "oldestCookie")
        // Makes the runBlocking result Unit, the return type JUnit expects of a test method.
        Unit
    }

    @Test
    fun failedRequestIsReportedAsAnError() = runBlocking {
        synchronized(AppMetrica.events) { AppMetrica.events.clear() }
        // A reporter whose engine is AppMetrica, so the client's events go to AppMetrica.events.
        val appMetrica = object : AnalyticsReporter { override val engine = AnalyticsService.AppMetrica }
        val url = "${server.baseUrl}/api/v2/me"
        // Stopping the server first makes the request to the saved url fail.
        server.stop()
        client(temp.root.toOkioPath().resolve("cookies"), EventReporter(listOf(appMetrica))).use { client ->
            val failure = try { client.get(url); null } catch (e: Throwable) { e }
            val deadline = System.currentTimeMillis() + 5000
            // apps of earlier tests may still report their own events: this request's is the one with its failure
            while (synchronized(AppMetrica.events) { AppMetrica.events.none { it.error === failure } } && System.currentTimeMillis() < deadline) Thread.sleep(10)
            // single also checks that only one event carries this failure.
            val event = synchronized(AppMetrica.events) { AppMetrica.events.single { it.error === failure } }
            assertEquals("HttpClient.error", event.name)
            assertTrue(failure != null && event.error === failure)
        }
    }
}
