/*
 * Loads toggles over HTTP in the background and keeps the raw JSON and its ETag in the preference
 * store. Each call launches one coroutine that tries the primary address, then the fallback on any
 * throw, and swallows errors from both.
 */
package app.toggles

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import app.prefs.PreferenceStore

class TogglesLoader(
    val primaryUrl: String,
    val fallbackUrl: String,
    val client: HttpClient,
    val store: PreferenceStore,
    val json: Json,
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            try {
                getTogglesFromServer(primaryUrl)
            } catch (primaryError: Throwable) {
                // the fallback address is tried only when the primary one fails
                try {
                    getTogglesFromServer(fallbackUrl)
                } catch (fallbackError: Throwable) {
                    // a failing fallback leaves the stored toggles as they are
                }
            }
        }
    }

    private suspend fun getTogglesFromServer(url: String) {
        withContext(Dispatchers.IO) {
            // Sending the stored ETag as If-None-Match lets an unchanged resource come back as
            // 304, which stores nothing.
            val response = client.get(url) {
                contentType(ContentType.Application.Json)
                store.getRaw("TogglesEtag")?.let {
                    headers.append(HttpHeaders.IfNoneMatch, it)
                }
            }
            val body: String = response.body()
            // A status other than 200 neither stores nor throws here, so it does not trigger the
            // fallback.
            if (response.status == HttpStatusCode.OK) {
                // parsing first makes sure only valid toggles are stored
                json.decodeFromString(Toggles.serializer(), body)
                store.put(body, "TogglesLastLoaded")
                // The ETag is written only after the body, so a stored ETag follows a stored body.
                response.headers["etag"]?.let {
                    store.put(it, "TogglesEtag")
                }
            }
        }
    }

}
