/*
 * Runs TogglesLoader against a local HTTP server that serves a temp file as /toggles.json, then
 * watches the PreferenceStore for what the loader saved. The loader is called as a function on a
 * coroutine scope, given a primary and a fallback URL. Its writes reach the store asynchronously,
 * so tests either wait on store.data or sleep before checking that nothing changed. It covers the
 * ETag round trip with a not-modified reply, falling back to the second URL, and refusing a body
 * that is not toggles.
 */
package app.toggles

import androidx.datastore.preferences.core.stringPreferencesKey
import app.prefs.PreferenceStore
import app.prefs.PreferenceUtils
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import server.TogglesHost
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class TogglesLoaderTest {
    /**
     * Each test writes this file before calling the loader, so the served body is what that test
     * expects.
     */
    private val togglesFile = Files.createTempFile("toggles", ".json")
    private val server = TogglesHost(togglesFile).install(LocalServer()).start()
    private val component = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent()
    private val client = component.httpClient()
    private val store: PreferenceStore = component.preferenceStore()

    @After
    fun tearDown() {
        server.stop()
    }

    // built as the DI component builds it, with the local server's URLs
    private fun loader(primary: String, fallback: String) =
        TogglesLoader(primary, fallback, client, store, PreferenceUtils.SERIALIZER)

    /**
     * Suspends until the string stored under key equals value, failing with a timeout after 5000
     * ms.
     */
    private fun awaitStored(key: String, value: String) = runBlocking {
        withTimeout(5000) { store.data.first { it[stringPreferencesKey(key)] == value } }
    }

    @Test
    fun storesTogglesWithEtagAndKeepsThemOnNotModified() {
        Files.writeString(togglesFile, """{"topLevelDomain":"de"}""")
        val url = server.baseUrl + "/toggles.json"
        runBlocking { loader(url, url)(this) }
        awaitStored("TogglesLastLoaded", """{"topLevelDomain":"de"}""")
        // Waits until some ETag has been stored before reading it, since the store's data updates
        // asynchronously.
        runBlocking { withTimeout(5000) { store.data.first { store.getRaw("TogglesEtag") != null } } }
        val etag = store.getRaw("TogglesEtag")

        // A 304 must leave the stored toggles alone; without If-None-Match the host would send the
        // file again and replace this marker.
        store.put("""{"topLevelDomain":"fr"}""", "TogglesLastLoaded")
        awaitStored("TogglesLastLoaded", """{"topLevelDomain":"fr"}""")
        runBlocking { loader(url, url)(this) }
        // An absent change cannot be awaited, so the test sleeps 300 ms to let any late write land
        // before asserting.
        Thread.sleep(300)
        assertEquals("""{"topLevelDomain":"fr"}""", store.getRaw("TogglesLastLoaded"))
        assertEquals(etag, store.getRaw("TogglesEtag"))
    }

    @Test
    fun usesTheSecondUrlWhenTheFirstFails() {
        Files.writeString(togglesFile, """{"topLevelDomain":"it"}""")
        // Starting and at once stopping a server yields a base URL nothing listens on, so the
        // request to the first URL fails.
        val down = LocalServer().start().also { it.stop() }
        runBlocking { loader(down.baseUrl + "/toggles.json", server.baseUrl + "/toggles.json")(this) }
        awaitStored("TogglesLastLoaded", """{"topLevelDomain":"it"}""")
    }

    @Test
    fun bodyThatIsNotTogglesIsNotStored() {
        Files.writeString(togglesFile, "not toggles")
        val url = server.baseUrl + "/toggles.json"
        runBlocking { loader(url, url)(this) }
        Thread.sleep(300)
        assertEquals(null, store.getRaw("TogglesLastLoaded"))
    }
}
