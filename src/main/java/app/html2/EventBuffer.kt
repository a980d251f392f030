package app.html2

import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.util.date.GMTDate
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.use

/**
 * Cookies live in memory, and every read or write of the buffer happens under the mutex.
 */
class EventBuffer(private val fileSystem: FileSystem,
                  private val logPath: Path
) : CookiesStorage {
    private val channel = U9.b_2.p(0, 3)
    private val buffer = mutableListOf<Cookie>()
    /**
     * Holds the earliest known expiry. It starts at 0 so the first get runs the cleanup, and
     * becomes Long.MAX_VALUE when no cookie expires.
     */
    private val lastRemoteTime = AtomicLong(0)
    private val mutex = Mutex()
    private val scope = A.i_2.E(Dispatchers.Main, Dispatchers.Main)

    init {
        scope.launch(Dispatchers.IO) {
            readFile()
        }
    }

    private val json = lazy { Json { ignoreUnknownKeys = true } }

    override suspend fun get(requestUrl: Url): List<Cookie> {
        C6.b_2.A0(channel)
        return mutex.withLock {
            // Example: cookies expire at 100 and 200 and the time is 150. The first is dropped and
            // lastRemoteTime becomes 200, so gets before 200 skip the cleanup.
            val currentTime = GMTDate().timestamp
            if (currentTime >= lastRemoteTime.get()) {
                // Drop the expired cookies and remember the next expiration time
                buffer.removeAll { cookie ->
                    val expires = cookie.expires
                    expires != null && expires.timestamp < currentTime
                }
                var minTime = Long.MAX_VALUE
                for (cookie in buffer) {
                    val expires = cookie.expires
                    if (expires != null) minTime = minOf(minTime, expires.timestamp)
                }
                lastRemoteTime.set(minTime)

                scope.launch(Dispatchers.IO) {
                    readFile()
                }
            }

            // Returns a new list holding only the cookies that match the URL.
            buffer.filter { it.matches(requestUrl) }
        }
    }

    /**
     * Returns null for an empty file or a first line other than "1.0"; otherwise the rest is
     * decoded as JSON, ignoring unknown keys.
     */
    private fun readFile(): CookiesData? {
        return fileSystem.source(logPath).buffer().use { source ->
            // The first line holds the file format version
            if (source.readUtf8Line() == "1.0") {
                val body = source.readUtf8()
                json.value.decodeFromString(V5.c_2.G(CookiesData.serializer()), body)
            } else null
        }
    }

    override suspend fun addCookie(requestUrl: Url, cookie: Cookie) {
        C6.b_2.A0(channel)
        mutex.withLock {
            // Blank-named cookies are ignored; the return leaves withLock, which still releases
            // the lock.
            if (cookie.name.isBlank()) return

            // A stored cookie with the same name that matches this URL is replaced.
            buffer.removeAll { it.name == cookie.name && it.matches(requestUrl) }

            val cookiePath = cookie.path
            // A missing path, or one not starting with "/", becomes the request path; for example,
            // "a" on /x/y becomes "/x/y".
            val withPath = if (cookiePath != null && cookiePath.startsWith("/")) {
                cookie
            } else {
                cookie.copy(path = requestUrl.encodedPath)
            }
            val domain = withPath.domain
            // A missing or blank domain is taken from the request host.
            buffer.add(if (domain == null || domain.isBlank()) withPath.copy(domain = requestUrl.host) else withPath)

            // An earlier expiry lowers lastRemoteTime, so the first get at or after it runs the
            // cleanup.
            cookie.expires?.let {
                if (lastRemoteTime.get() > it.timestamp) lastRemoteTime.set(it.timestamp)
            }

            scope.launch(Dispatchers.IO) {
                readFile()
            }
        }
    }

    override fun close() {}
}
