/*
 * Decodes a JSON Response with a String payload, attaches an HTTP status and unwraps it. An "ok"
 * answer yields its value. An "error" answer throws ErrorException carrying the server's message
 * and the status passed to withStatusCode.
 */
package app.html2

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseTest {
    /**
     * ignoreUnknownKeys lets extra fields in an answer decode without failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // As SpaceDashboardLoader reads a Space answer: decode, take the HTTP status, unwrap.
    private fun read(body: String, status: Int) =
        json.decodeFromString(Response.serializer(String.serializer()), body).withStatusCode(status).unwrap()

    @Test
    fun okGivesItsValue() {
        assertEquals("dashboard", read("""{"type":"ok","value":"dashboard"}""", 200))
    }

    @Test
    fun errorThrowsWithTheServersMessageAndStatus() {
        try {
            read("""{"type":"error","value":{"message":"card set not found"}}""", 404)
            // Reached only if unwrap returned normally instead of throwing.
            fail("an error answer unwrapped")
        } catch (e: ErrorException) {
            assertEquals("card set not found", e.message)
            assertEquals(404, e.code)
        }
    }
}
